/*
 * Wraps the fetch of one page of sticker data as a request whose result is a PageData, delegating
 * the actual loading to StickerLoader.
 */
package jp.selrerex.businesschat.pageloader;

import android.app.Activity;

import jp.selrerex.businesschat.models.PageData;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.businesschat.stickers.StickerLoader;
import jp.selrerex.businesschat.stickers.StickerLoader.StickersDBChangeListener;
import jp.selrerex.businesschat.stickers.StickerLoader.StickersNetworkListener;

public class PageLoaders {

	/**
	 * Captures every argument StickerLoader.getData needs at construction, because
	 * loadDataFromNetwork takes no parameters.
	 */
	public static class PageLoader extends BusinessChatSpiceRequest<PageData> {

		private Activity activity;
		private SpiceManager spiceManager;
		private StickersDBChangeListener onDBChangeListener;
		private StickersNetworkListener onNetworkListener;
		private int page;

		public PageLoader(Activity activity, SpiceManager spiceManager,
				StickersDBChangeListener onDBChangeListener, StickersNetworkListener onNetworkListener, int page) {
			// Passes the result type up so the base request knows it produces PageData.
			super(PageData.class);
			this.activity = activity;
			this.spiceManager = spiceManager;
			this.onDBChangeListener = onDBChangeListener;
			this.onNetworkListener = onNetworkListener;
			this.page = page;
		}

		@Override
		public PageData loadDataFromNetwork() {
			// The stored activity, manager, both listeners and page number are passed through
			// unchanged.
			return StickerLoader.getData(activity, spiceManager, onDBChangeListener, onNetworkListener, page);
		}
	}
}
