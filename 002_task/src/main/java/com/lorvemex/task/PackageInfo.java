/*
 * Namespace URIs and prefixes shared by the task package's XML bindings.
 */
package com.lorvemex.task;

public class PackageInfo
{
    /**
     * Namespace and prefix used by every task entity QName and XML type in this package.
     */
    public static final String NSURI_TASK = "http://www.lorvemex.com/core";
    public static final String PREFIX_TASK = "core";

    /**
     * The three WS-HumanTask namespaces, each with its customary prefix.
     */
    public static final String NSURI_WS_HT = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803";
    public static final String PREFIX_WS_HT = "htd";

    public static final String NSURI_WS_HT_TYPE = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803";
    public static final String PREFIX_WS_HT_TYPE = "htt";

    public static final String NSURI_WS_HT_API = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/api/200803";
    public static final String PREFIX_WS_HT_API = "hta";
}
