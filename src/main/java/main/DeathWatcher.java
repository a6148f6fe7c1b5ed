package main;

import unnamed.AppBootstrap;

class DeathWatcher extends Thread {
	private final DebugToDeath midlet;

	DeathWatcher(DebugToDeath midlet) {
		this.midlet = midlet;
	}

	public void run() {
		AppBootstrap.start(new Object[0]);
	}
}
