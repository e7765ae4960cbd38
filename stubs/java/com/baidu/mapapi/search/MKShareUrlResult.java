/*
 * Stand-in for the Baidu map SDK's MKShareUrlResult (outside SDK, not served): a search result type named by
 * MKSearchListener. MKSearch here runs route searches only, so it never hands one of these out.
 */
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
