<?xml version="1.0" encoding="UTF-8"?>
<!-- People group evaluator config 1.5 to 1.6: 1.6 names the connected process and connection point
     that reach the evaluator. A 1.5 config without an endpoint configuration was reached through the
     default connection (connected process PeopleGroupEvaluator, connection point = the people
     group's local name), which is now written down; everything else is copied. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:core="http://www.lorvemex.com/core">
  <xsl:output method="xml" omit-xml-declaration="yes"/>

  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>

  <xsl:template match="/*/core:peopleGroupName">
    <xsl:copy-of select="."/>
    <xsl:if test="not(../core:endpointConfig/*) and not(../core:connectedProcessId)">
      <core:connectedProcessId>PeopleGroupEvaluator</core:connectedProcessId>
      <core:connectionPointId>
        <xsl:choose>
          <xsl:when test="contains(., ':')"><xsl:value-of select="substring-after(normalize-space(.), ':')"/></xsl:when>
          <xsl:otherwise><xsl:value-of select="normalize-space(.)"/></xsl:otherwise>
        </xsl:choose>
      </core:connectionPointId>
    </xsl:if>
  </xsl:template>
</xsl:stylesheet>
