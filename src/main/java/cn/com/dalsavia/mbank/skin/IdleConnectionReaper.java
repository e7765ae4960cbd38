/*
 * Background thread that prunes a PooledConnManager. At most one runs at a time, started on demand
 * by startReaper. It wakes every 30 seconds, closes expired connections and those idle longer than
 * 25 seconds, and exits once the pool is empty, clearing the instance so the next connection
 * request starts a fresh reaper.
 */
package cn.com.dalsavia.mbank.skin;

import java.util.concurrent.TimeUnit;

/**
 * <p>关闭空闲连接</p> 
 * 
 */
class IdleConnectionReaper extends Thread {
	
	private static IdleConnectionReaper instance = null;
	
	private final PooledConnManager manager;
	private final int idleTimeoutSeconds;// 连接空闲超时时间(单位:秒)
	private final int checkIntervalSeconds;// 空闲连接检测间隔(单位:秒)
	
	/**
	 * 构造函数
	 * @param manager
	 */
	private IdleConnectionReaper(PooledConnManager manager) {
		this.manager = manager;
		
		// 连接空闲超时时间
		this.idleTimeoutSeconds = 25;
		// 空闲连接检测间隔
		this.checkIntervalSeconds = 30;
	}
	
	/**
	 * 启动关闭线程
	 * @param manager
	 */
	public synchronized static void startReaper(PooledConnManager manager) {
		
		// While a reaper is alive, later calls return without effect, even when they pass a
		// different manager.
		if (instance == null)
		{
			instance = new IdleConnectionReaper(manager);
			instance.start();// 启动关闭过期连接线程
		}
	}

	@Override
	public void run() {
		try {
			for (;;) {
				// wait needs the monitor to be held. An interrupt during the wait ends the thread
				// through the catch below.
				synchronized (this) {
					// 延迟 检查间隔时间
					wait(checkIntervalSeconds * 1000);
				}

				// 1、关闭过期的连接
				manager.closeExpiredConnections();
				// 2、关闭空闲超时的连接
				manager.closeIdleConnections(idleTimeoutSeconds,
						TimeUnit.SECONDS);

				// 如果连接池中没有连接，停止当前线程
				synchronized (IdleConnectionReaper.class) {
					if (manager.getConnectionsInPool() == 0) {
						instance = null;
						return;
					}
				}
			}
		} catch (InterruptedException ex) {
			instance = null;
		}
	}

}
