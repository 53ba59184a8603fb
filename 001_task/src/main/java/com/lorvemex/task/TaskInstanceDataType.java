package com.lorvemex.task;

/**
 * Task Instance Data Component Type
 */
public enum TaskInstanceDataType
{
    /** Input type  */
    INPUT ("input"),
    /** Output type */
    OUTPUT ("output"),
    /** Fault type  */
    FAULT ("fault"),
    /** Other type  */
    OTHER ("other");

    TaskInstanceDataType(String typeString)
    {
        this.typeString = typeString;
    }

    /** A String form of the enumeration */
    public String typeString;

    /**
     * Converts a String into an Enumeration
     * @param typeString
     *          A String to be converted
     * @see TaskInstanceDataType
     * @return
     *          An Enumeration
     */
    public static TaskInstanceDataType convert( String typeString )
    {
        // Matching is exact and case-sensitive; null, "Input" or any unknown string yields OTHER,
        // never null.
        if ( "input".equals(typeString) ) return INPUT;
        else if ( "output".equals(typeString) ) return OUTPUT;
        else if ( "fault".equals(typeString) ) return FAULT;
        else return OTHER;
    }
}
