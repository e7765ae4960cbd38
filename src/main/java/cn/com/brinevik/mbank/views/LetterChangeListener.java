/*
 * Callback that AzSideBar invokes with each newly touched letter.
 */
package cn.com.brinevik.mbank.views;

public interface LetterChangeListener {
	
	public void onLetterChanged(String letter);
}
