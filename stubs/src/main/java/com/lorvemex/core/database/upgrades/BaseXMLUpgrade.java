/*
 * Replacement of the platform's database upgrade types, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.upgrades;

import com.lorvemex.core.data.transformer.DefaultXMLTransformer;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.DatabaseUtils;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.database.dataTypes.DataType;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.persistence.PropertyAccessor;
import com.lorvemex.core.persistence.mapping.IEntityMapping;
import com.lorvemex.core.persistence.mapping.IPropertyMapping;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.xml.XMLDeserializerUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

/**
 * An upgrade step that rewrites the XML form of every row with an XSLT. The rows are read through
 * the pre-upgrade mapping (its table and XML column); each transformed document is read back as
 * the entity and written to the same row through the post-upgrade mapping: the XML column and
 * every other mapped column from the entity's properties. Both mappings name the same table.
 */
public abstract class BaseXMLUpgrade extends BaseDBUpgrade
{
    /** The logger. */
    private static final Logger logger = Logger.getLogger( BaseXMLUpgrade.class );

    /**
     * Gets the stylesheet that turns the old XML form into the new one.
     * @return its location, or null when it cannot be found
     * @throws IOException if it cannot be located
     */
    protected abstract URL getTransformURL() throws IOException;

    @Override
    public void executePostUpgrade( IDBConnection connection, IEntityMapping entityMapping ) throws DatabaseException
    {
        IEntityMapping pre = getPreUpgradeEntityMapping() != null ? getPreUpgradeEntityMapping() : entityMapping;
        IQueryTranslator translator = connection.getQueryTranslator();
        IPropertyMapping idMapping = entityMapping.getPropertyMapping( "id" );
        if ( pre.getXmlColumn() == null || entityMapping.getXmlColumn() == null || idMapping == null )
        {
            throw new DatabaseException( "ConfigurationError", "The mappings of "
                    + entityMapping.getEntityQName() + " name no XML column or no id" );
        }

        // Every column of the new form except the id and the XML column comes from the entity.
        List<IPropertyMapping> columns = new ArrayList<IPropertyMapping>();
        StringBuilder update = new StringBuilder( "UPDATE " )
                .append( translator.escapeReservedWords( entityMapping.getTableName() ) ).append( " SET " )
                .append( translator.escapeReservedWords( entityMapping.getXmlColumn() ) ).append( " = ?" );
        for ( IPropertyMapping mapping : entityMapping.getPropertyMappings() )
        {
            if ( mapping != idMapping && !mapping.getColumnName().equalsIgnoreCase( entityMapping.getXmlColumn() ) )
            {
                columns.add( mapping );
                update.append( ", " ).append( translator.escapeReservedWords( mapping.getColumnName() ) ).append( " = ?" );
            }
        }
        update.append( " WHERE " ).append( translator.escapeReservedWords( idMapping.getColumnName() ) ).append( " = ?" );
        String select = "SELECT " + translator.escapeReservedWords( idMapping.getColumnName() ) + ", "
                + translator.escapeReservedWords( pre.getXmlColumn() ) + " FROM "
                + translator.escapeReservedWords( pre.getTableName() );

        PreparedStatement selectStmt = null;
        PreparedStatement updateStmt = null;
        ResultSet rs = null;
        int count = 0;
        try
        {
            URL url = getTransformURL();
            if ( url == null )
            {
                throw new DatabaseException( "ConfigurationError", "Failed to find the upgrade transform of "
                        + entityMapping.getEntityQName() );
            }
            DefaultXMLTransformer transformer = new DefaultXMLTransformer( url.toString(), url.openStream() );
            selectStmt = connection.prepareStatement( select );
            updateStmt = connection.prepareStatement( update.toString() );
            rs = selectStmt.executeQuery();
            while ( rs.next() )
            {
                Object id = rs.getObject( 1 );
                String xml = rs.getString( 2 );
                if ( xml == null )
                {
                    continue;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                transformer.transform( new ByteArrayInputStream( xml.getBytes( StandardCharsets.UTF_8 ) ), out );
                String newXml = out.toString( StandardCharsets.UTF_8.name() );
                Object entity = XMLDeserializerUtil.getInstance().createFromXML( newXml );
                if ( entity instanceof JAXBElement )
                {
                    entity = ( (JAXBElement<?>) entity ).getValue();
                }

                int index = 1;
                translator.bindVariable( updateStmt, index++, newXml, DataType.TEXT );
                for ( IPropertyMapping mapping : columns )
                {
                    translator.bindVariable( updateStmt, index++, PropertyAccessor.get( entity, mapping.getPropertyName() ),
                            mapping.getColumnType() );
                }
                translator.bindVariable( updateStmt, index, id, idMapping.getColumnType() );
                updateStmt.executeUpdate();
                count++;
            }
            logger.log( 600, count + " rows of " + entityMapping.getTableName() + " transformed" );
        }
        catch ( DatabaseException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new DatabaseException( "TransformFailed", "Failed to transform the XML of "
                    + entityMapping.getTableName(), e );
        }
        finally
        {
            DatabaseUtils.safeCloseResultSet( rs );
            DatabaseUtils.safeCloseStatement( selectStmt );
            DatabaseUtils.safeCloseStatement( updateStmt );
        }
    }
}
