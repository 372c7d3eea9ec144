/*
 * Posts the four loading steps to LoadingImage's handler: step 2 after one second, step 3 after
 * two, and step 4, which hides the image, about 32 seconds after the start.
 */
package com.beltalin.jibaobao.custom;

class LoadingRunnable implements Runnable {
	final LoadingImage loadingImage;

	LoadingRunnable(LoadingImage loadingImage) {
		this.loadingImage = loadingImage;
	}

	@Override
	public void run() {
		try {
			loadingImage.handler.sendEmptyMessage(1);
			Thread.sleep(1000);
			loadingImage.handler.sendEmptyMessage(2);
			Thread.sleep(1000);
			loadingImage.handler.sendEmptyMessage(3);
			Thread.sleep(30000);
			loadingImage.handler.sendEmptyMessage(4);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
