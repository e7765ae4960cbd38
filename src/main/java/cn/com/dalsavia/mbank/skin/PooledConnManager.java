/*
 * Thread-safe pooled connection manager that starts the idle-connection reaper on every connection
 * request. The reaper stops itself once the pool is empty, so the next request brings it back.
 */
package cn.com.dalsavia.mbank.skin;

import org.apache.http.conn.ClientConnectionRequest;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * <p>自定义连接管理器</p>
 * <li>请求连接时启动空闲连接关闭线程</li>
 * <li>定时关闭过期及空闲连接</li>
 * 
 */
final class PooledConnManager extends ThreadSafeClientConnManager {
	
	public PooledConnManager(HttpParams params, SchemeRegistry schreg) {
		super(params, schreg);
	}
	
	@Override
	public final ClientConnectionRequest requestConnection(
			final HttpRoute route, final Object state) {
		// startReaper does nothing while a reaper is running, so calling it on every request costs
		// only the class lock.
		IdleConnectionReaper.startReaper(this);
		return super.requestConnection(route, state);
	}
	
}
