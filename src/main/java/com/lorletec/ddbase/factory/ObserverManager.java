/*
 * A process-wide singleton holds the latest network state and a list of listeners. changeNet only
 * stores the state; notifyNetChanged, called separately, pushes it to each registered listener.
 * Registering and notifying lock the list, and notifying walks a copy, so a listener can
 * unregister during its callback.
 */
package com.lorletec.ddbase.factory;

import java.util.ArrayList;
import java.util.List;

public class ObserverManager {

	private ObserverManager() {
	}

	private static ObserverManager mObserverManager;

	public static synchronized ObserverManager getInstance() {
		if (mObserverManager == null) {
			mObserverManager = new ObserverManager();
		}
		return mObserverManager;
	}

	/***
	 * 网络状态改变观察者
	 */
	private boolean isNetOK = false;
	private int netType = 0;
	private List<OnNetChangedListener> mNetObservers = new ArrayList<OnNetChangedListener>();

	public interface OnNetChangedListener {
		/**
		 * 网络变化通知
		 */
		public void onNetChanged(boolean isNetOK, int netType);
	}

	public void addNetObserver(OnNetChangedListener obj) {
		if (obj != null) {
			synchronized (mNetObservers) {
				// Duplicate registrations are ignored, so each listener is notified once per
				// notifyNetChanged.
				if (!mNetObservers.contains(obj)) {
					mNetObservers.add(obj);
				}
			}
		}
	}

	public void removeNetObserver(OnNetChangedListener obj) {
		synchronized (mNetObservers) {
			if (mNetObservers.contains(obj)) {
				mNetObservers.remove(obj);
			}
		}
	}

	/**
	 * Does not notify; callers must follow it with notifyNetChanged.
	 */
	public synchronized void changeNet(boolean isOK, int type) {
		isNetOK = isOK;
		netType = type;
	}

	public void notifyNetChanged() {
		synchronized (mNetObservers) {
			for (OnNetChangedListener mObserver : new ArrayList<OnNetChangedListener>(mNetObservers)) {
				mObserver.onNetChanged(isNetOK, netType);
			}
		}
	}

}
