/*
 * Handler for the title bar's right button. It shows the save-to-album and full-screen overlay
 * layouts and clears both title bar listeners. The bar then does nothing until saveInAlbum hides
 * the overlays and puts the listeners back.
 */
package cn.com.dalsavia.mbank.android.activity.twocode;

import android.view.View;

final class RestoreViewsListener
	implements View.OnClickListener
{

	RestoreViewsListener(
			TwoCodeAcctountCreateActivity twocodeaccountcreateactivity)
	{
		activity = twocodeaccountcreateactivity;
	}

	public final void onClick(View v)
	{
		activity.saveInAlbumLayout.setVisibility(View.VISIBLE);
		activity.fillScreenLayout.setVisibility(View.VISIBLE);
		activity.titleBar.setLeftClickListener(null);
		activity.titleBar.setRightClickListener(null);
	}

	final TwoCodeAcctountCreateActivity activity;
}
