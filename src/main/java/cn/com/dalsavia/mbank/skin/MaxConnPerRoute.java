/*
 * Caps pooled connections at 6 for every route, whatever the route.
 */
package cn.com.dalsavia.mbank.skin;

import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;

/**
 * 最大连接数路由器
 * 
 */
final class MaxConnPerRoute implements ConnPerRoute {

	@Override
	public final int getMaxForRoute(final HttpRoute route) {
		return 6;
	}

}
