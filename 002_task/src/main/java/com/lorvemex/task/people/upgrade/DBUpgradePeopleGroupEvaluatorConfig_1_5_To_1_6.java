package com.lorvemex.task.people.upgrade;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.upgrades.BaseXMLUpgrade;
import com.lorvemex.core.persistence.mapping.IEntityMapping;
import com.lorvemex.core.xml.IXMLDeserializerUtil;
import com.lorvemex.core.xml.XMLDeserializerUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Provides database upgrade functionality for
 * PeopleGroupEvaluatorConfig, from version 1_5 to 1_6.
 */
public class DBUpgradePeopleGroupEvaluatorConfig_1_5_To_1_6 extends BaseXMLUpgrade {

    /**
     * URL of pre upgrade entity mapping.
     */
    private String PRE_UPGRADE_URL = "com/lorvemex/task/people/upgrade/mapping/PeopleGroupEvaluatorConfig_1_5.xml";

    /**
     * URL of post upgrade entity mapping.
     */
    private String POST_UPGRADE_URL = "com/lorvemex/task/people/upgrade/mapping/PeopleGroupEvaluatorConfig_1_6.xml";

    /**
     * URL used to obtain XSLT which can be used for upgrading the old XML source
     * into an XML result which can be loaded into the new entity.
     */
    private String UPGRADE_TEMPLATE_URL = "com/lorvemex/task/people/upgrade/PeopleGroupEvaluatorConfigDBUpgrade_1_5_To_1_6.xslt";

    /**
     * Default constructor. This constructor will initialise the pre and post
     * upgrade entity mappings.
     *
     * @throws DatabaseException if entity mappings could not be obtained
     */
    public DBUpgradePeopleGroupEvaluatorConfig_1_5_To_1_6() throws DatabaseException {
        // The mappings and the XSLT are loaded as classpath resources through this class's loader,
        // so they must be on the same classpath as this class.
        ClassLoader cl = getClass().getClassLoader();
        URL preURL = cl.getResource(PRE_UPGRADE_URL);
        // getResource returns null for a missing resource rather than throwing, so each lookup is
        // checked and the constructor fails before any upgrade runs.
        if (preURL == null) {
            throw new DatabaseException(
                    "ConfigurationError",
                    "Failed to find pre upgrade entity mapping: " + PRE_UPGRADE_URL);
        }
        URL postURL = cl.getResource(POST_UPGRADE_URL);
        if (postURL == null) {
            throw new DatabaseException(
                    "ConfigurationError",
                    "Failed to find post upgrade entity mapping: " + POST_UPGRADE_URL);
        }
        IXMLDeserializerUtil deserializer = XMLDeserializerUtil.getInstance();
        try (InputStream preIn = preURL.openStream(); InputStream postIn = postURL.openStream()) {
            // Any failure here is rethrown as a configuration error, including a stream error or a
            // resource that does not deserialize to an IEntityMapping.
            IEntityMapping preMapping = (IEntityMapping) deserializer.createFromXML(preIn);
            IEntityMapping postMapping = (IEntityMapping) deserializer.createFromXML(postIn);
            // Both setters run only after both mappings parse, so a failure leaves neither mapping
            // set.
            setPreUpgradeEntityMapping(preMapping);
            setPostUpgradeEntityMapping(postMapping);
        } catch (Exception ex) {
            throw new DatabaseException(
                    "ConfigurationError",
                    "Failed to load entity mappings for performing upgrade",
                    ex);
        }
    }

    /**
     * Gets the URL used to obtain XSLT which can be used for upgrading the old
     * XML source into an XML result which can be loaded into the new entity.
     *
     * @return URL of XSLT used for conversion.
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected URL getTransformURL() throws IOException {
        // Returns null when the XSLT resource is not on this class's classpath.
        ClassLoader cl = getClass().getClassLoader();
        return cl.getResource(UPGRADE_TEMPLATE_URL);
    }
}
