<?xml version="1.0" encoding="UTF-8"?>
<!-- Task data 1.3 to 1.4: a customerProcessData element becomes businessProcessData. Its last
     activity id, outcome and reference move to the new element, and the whole old element is kept
     as the new element's task data; the children are unqualified, as BusinessProcessData binds them. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:core="http://www.lorvemex.com/core">
  <xsl:output method="xml" omit-xml-declaration="yes"/>

  <xsl:template match="/*">
    <core:businessProcessData>
      <xsl:apply-templates select="*[local-name() = 'lastActivityId']"/>
      <xsl:apply-templates select="*[local-name() = 'lastActivityOutcome']"/>
      <xsl:apply-templates select="*[local-name() = 'lastActivityReference']"/>
      <taskData>
        <xsl:copy-of select="."/>
      </taskData>
    </core:businessProcessData>
  </xsl:template>

  <xsl:template match="*">
    <xsl:element name="{local-name()}">
      <xsl:value-of select="."/>
    </xsl:element>
  </xsl:template>
</xsl:stylesheet>
