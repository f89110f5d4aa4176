/*
 * Runs a cross-promotion flow that fetches a list of apps to promote, picks one by weight,
 * preloads its page and shows it in GifWebActivity, then rewards the user once the promoted app is
 * installed. init returns early unless isLaunch passes; otherwise it starts the install poller and
 * may call sendRequest. sendRequest fetches the list on a worker thread, selects an entry with
 * getValidAppData and posts cacheCurApp to the UI thread to preload the page. show opens the
 * preloaded page or triggers a new request. All state is static and shared between the UI thread
 * and worker threads, and init(Activity) or initTestMode must run first because most methods use
 * mActivity.
 */
package com.belvalix.redpopularizesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvalix.admobsdk.other.Language;
import com.belvalix.other.Constant;
import com.belvalix.other.HttpRequest;
import com.belvalix.other.NativeData;
import com.belvalix.other.Tool;

import java.io.InputStream;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class Popularize {

	//parameter---------------------------------------------------------------------------------------------------------------
	static Activity mActivity = null;
	/**
	 * Receives the reward count through downloadFinished when a promoted app is found installed.
	 */
	static PopularizeListener mPopularizeListener = null;
	static public PopularizeCloseListener mPopularizeCloseListener = null;
	
	//cache---------------------------------------------------------------------------------------------------------------
	static String TAG = "Popularize";
	/**
	 * Package name sent as packname or frompackname in every request; setTestMode sets it.
	 */
	static private String mCurPackName = "";
	static private String direction = "";
	static public String position = "";
	static private String mShowPackName = "";
	static private int mShowAwardNum = 0;
	static private String mShowAwardDescribe = "";
	static private int mCurAdId = -1;
	static JSONObject mAppData = null;
	static private JSONArray mAppDataList = null;
	static private JSONArray mAppWeightDecList = null;
	static private JSONArray mAppBlackList = null;

	/**
	 * Set by show for "GameLaunch" when nothing is preloaded, so onPageFinished opens the page as
	 * soon as loading ends.
	 */
	static private boolean isShow = false;
	/**
	 * Becomes true when a preload finishes; each show that uses it resets it, so one preload is
	 * shown at most once.
	 */
	static private boolean adLoaded = false;
	static private Random mRandom = new Random();
	static public boolean isClickPopularize = false;


	/**
	 * Latest request thread, kept so that a new sendRequest can interrupt one that is sleeping
	 * before its next run.
	 */
	static private Thread thread_listRequest = null;
	/**
	 * checkUserTask starts the poller only while this is null, so at most one poller runs per
	 * process.
	 */
	static private Thread thread_checkUserTask = null;
	
	//function----------------------------------------------------------------------------------------------------------------
	static public void initTestMode(Activity activity){
		initData(activity);
		// setTestMode reads mActivity, so initData must run before it.
		Popularize.setTestMode(true);
		Popularize.init();
	}
	
	static public void init(Activity activity){
		initData(activity);
		Popularize.setTestMode(false);
		Popularize.init();
	}
	static private void initData(Activity activity){
		mActivity = activity;
		Tool.activity = mActivity;
		Language.init(activity);
	}
	static public void setLogMode(boolean isLog){
		Constant.isLog = isLog;
	}
	static private void setTestMode(boolean isTest){
		if (!isTest) {
			mCurPackName = mActivity.getPackageName();
			Constant.viewCloseButton = 0;
		}else{
			// Test mode uses a fixed package name and sets Constant.viewCloseButton to 255 instead
			// of 0.
			mCurPackName = "com.reliefwakespread.pronounce";
			Constant.viewCloseButton = 255;
		}
	}
	static public void setListener(PopularizeListener listener){
		mPopularizeListener = listener;
	}
	static public void setCloseListener(PopularizeCloseListener popularizeCloseListener){
		mPopularizeCloseListener = popularizeCloseListener;
	}
	//private function-----------------------------------------------------------------------
	static private boolean isLaunch(){
		boolean re = false;
		int num = Tool.getIntForKey(Constant.key_launchNum);
		if (num < Constant.targetLaunchNum_recommend) {
			num++;
			Tool.putIntForKey("recommendNum",num);
		}else{
			re = true;
		}
		return re;
	}
	static private void init(){
		if (!isLaunch()) {
			return;
		}
		checkUserTask();
	    //   初始化安装时间
        boolean isDue = Tool.isDueForInstallDate(mActivity, Constant.mShowDay);
        if (isDue == false) {
        	sendRequest();
		}
	}
	static public void setShowTimeDay(int day){
		Constant.mShowDay = day;
	}

	static void cacheCurApp(){
		if (mAppData != null) {
			try {
	            // direction becomes "heng" when Tool.isLandscape is true, otherwise "shu"; it goes
	            // into the page URL and to GifWebActivity.
	            direction = "shu";
	            if (Tool.isLandscape()) {
	                direction =  "heng";
	            }
	            mShowPackName = mAppData.getString("packname");
	            mShowAwardNum = mAppData.getInt("giftcount");
	            mShowAwardDescribe = mAppData.getString("giftdes");
	            mCurAdId = mAppData.getInt("pushgameid");
	            // Stores the URL that getUrlHtml returns, so the preloaded page and the page
	            // showCurApp opens share one URL.
	            HttpRequest.setUrlHtml(mCurPackName, mCurAdId, Language.getLanguageId(),direction);
	            Tool.log_v(TAG, "Start caching:" + mCurAdId); 
	            // Runs on the UI thread because sendRequest posts cacheCurApp through
	            // runOnUiThread.
	            WebView wb = new WebView(mActivity);
	            wb.setWebViewClient(new WebViewClient(){

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						adLoaded = true;
						Tool.log_v(TAG, "cached:" + mCurAdId);
						// A show for "GameLaunch" made before loading finished is completed here,
						// after both flags are cleared.
						if (isShow == true) {
							isShow = false;
							adLoaded = false;
							showCurApp(position);
						}
					}
	            });
	            wb.loadUrl(HttpRequest.getUrlHtml());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Increments the scan count for mCurAdId, which raises that entry's weight decrement in the
	 * next getValidAppData. popularizeShow is called even when starting the activity throws.
	 */
	static private void showCurApp(final String position){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.v("tao", "gifWebActivity");
					Intent i = new Intent(mActivity, GifWebActivity.class);
					i.putExtra("direction", direction);
					i.putExtra("urlHtml", HttpRequest.getUrlHtml());
					mActivity.startActivity(i);
					//统计(展示)
					request_show();
					//统计(扫描次数)
					String key = getAdScaneCntKey(mCurAdId);
					int scaneCnt = Tool.getIntForKey(key);
					Tool.putIntForKey(key, scaneCnt+1);
					Tool.log_v(TAG,String.format("show pack: %s",mShowPackName));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (mPopularizeCloseListener != null) {
					mPopularizeCloseListener.popularizeShow(position);
				}
			}
		});
	}
	//extern----------------------------------------------------------------------------------------------------------------
	static public void show(final String position, boolean isFill){
		try {
			// A stack trace of the current call is searched for "onCreate"; if found and
			// NativeData.isOverdueForString("onCreateShow", 10) is false, the show fails.
			String err = Log.getStackTraceString(new Throwable());
			//不显示onCreate
			if (err.indexOf("onCreate")!=-1 && !NativeData.isOverdueForString("onCreateShow",10)) {

				if (mPopularizeCloseListener != null) {
					mPopularizeCloseListener.popularizeFail(position,isFill);
				}
				return;
			}
			//   初始化安装时间
            boolean isDue = Tool.isDueForInstallDate(mActivity, Constant.mShowDay);
            if (isDue == false) {
				if (mPopularizeCloseListener != null) {
					mPopularizeCloseListener.popularizeFail(position,isFill);
				}
				Tool.log_v("tao", Constant.mShowDay + "天后显示自推");
				return;
			}
			
			Popularize.position = position;
			// With a finished preload the page opens at once. Otherwise a new request starts; only
			// "GameLaunch" waits for it, and other non-empty positions are reported as failed.
			if (adLoaded == true) {
				adLoaded = false;
				Tool.log_v(TAG, "show-showDirect");
				showCurApp(position);
			}else{
				sendRequest();
				Tool.log_v(TAG, "sendRequest");
				if (position.equals("GameLaunch")) {
					isShow = true;
				}else{
					if (mPopularizeCloseListener != null) {
						if (!position.equals("")) {
							mPopularizeCloseListener.popularizeFail(position,isFill);
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	//自推接口-------------------------------------------------------------------------------------------
	static protected void sendRequest(){
		Runnable run_listRequest = new Runnable() {
			
			@Override
			public void run() {
				try {
					//24小时内不请求
					do {
						// Fetches only when isDueForInstallDate(mActivity, 1) is true or
						// Constant.adId_repeat is numeric.
						if (Tool.isDueForInstallDate(mActivity, 1)||Tool.isNum(""+Constant.adId_repeat)) {
							request_appDataList();
						}else{
							Tool.log_v("PT", "已在限制邀请期内");
							break;
						}
						
						// A failed fetch leaves the list from an earlier successful fetch in
						// place, because request_appDataList assigns only on status 1.
						if (mAppDataList == null) {
							break;
						}
						
						//缓存列表数据
						mAppData = getValidAppData();
						mActivity.runOnUiThread(Popularize::cacheCurApp);
					} while (false);
					
					//下次运行
					long time = Constant.targetNextNum_recommend + mRandom.nextInt(Constant.targetNextNumRandom_recommend);
			        try {
			        	Thread.sleep(time,0);
			        	// each cycle runs on a new thread
			        	sendRequest();
			        } catch (Exception e) {
			            e.printStackTrace();
			        }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
     	// a request asked for now ends the chain that waits for its next run
     	if (thread_listRequest != null) {
	         thread_listRequest.interrupt();
	     }
     	thread_listRequest = new Thread(run_listRequest);
     	thread_listRequest.start();	
	}
	
	/**
	 * Sends request 97 with packname and lan, decodes the body with Tool.getStringForDecode, and
	 * on status 1 replaces the push list, decrement list and blacklist together.
	 */
	static void request_appDataList(){
		try {
			JSONObject data = new JSONObject();
			data.put("packname", mCurPackName);
			data.put("lan", "" + Language.getLanguageId());
			String url = HttpRequest.getUrlFromParameter(97, data, true);
			Tool.log_v("tao","推送列表请求（97）："+ url);
			InputStream in = HttpRequest.getInputStreamFromUrl(url);
			String list = Tool.getStringForInputStream(in);
			in.close();
			list = Tool.getStringForDecode(list);
			Tool.log_v("tao", "推送列表请求数据（97）：" + list);
			JSONObject response = new JSONObject(list);
			if (response != null && response.getInt("status") == 1) {
				Tool.log_v("tao","推送列表请求数据（97）："+response.toString()); 
				JSONObject dataObject = response.getJSONObject("data");
				mAppDataList = dataObject.getJSONArray("pushlist");
				mAppWeightDecList = dataObject.getJSONArray("decWeight");
				mAppBlackList = dataObject.getJSONArray("blacklist");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//排序算法--------------------------------------------------------------
	static private String getAdScaneCntKey(int id){
		String key = "scaneCnt_" + id;
		return key;
	}
	/**
	 * Skips blacklisted, already finished and installed packages, then scores each remaining entry
	 * as initweight minus a decrement based on its scan count. Because the comparison is strict,
	 * the earliest entry wins a tie. Returns null when the list is null or no entry is eligible.
	 */
	static JSONObject getValidAppData(){
		try {
			if (mAppDataList == null) {
				return null;
			}
			Tool.log_v("tao", "mAppDataList长度:" + mAppDataList.length());
			//更新权重,选择最大值
			Tool.log_v(TAG, "begin");
			JSONObject appData = null;
			int maxAppIndex = -1;
			int maxAppWeight = 0;
			
			for (int i = 0; i < mAppDataList.length(); i++) {
				JSONObject jsonAppData = mAppDataList.getJSONObject(i);
				String packname = jsonAppData.getString("packname");
				//黑名单
				Boolean isBlackListed = false;
				int blackListNum = mAppBlackList.length();
				for(int k = 0; k < blackListNum; k++) {
					if(packname.equals(mAppBlackList.getString(k))){
						isBlackListed = true;
						Tool.log_v(TAG,String.format("在黑名单:%s",packname));
						break;
					}
				}
				if (isBlackListed == true) {
					continue;
				}
				//手机已经下载过
				if (NativeData.isPackNameForAppSet(NativeData.key_finishAppSet, packname)) {
					Tool.log_v(TAG,String.format("已经下载过:%s",packname));
					continue;
				}
				//手机上已有应用
				if (Tool.checkAPP(packname) == true) {
					continue;
				}
				//计算权重
				//计算权重差值
				int weight = jsonAppData.getInt("initweight");
				int curAdId = jsonAppData.getInt("pushgameid");
				int scaneCnt = Tool.getIntForKey(getAdScaneCntKey(curAdId));
				int weightDec = 0;
				// With decWeight [5,10,20], a scan count of 2 gives 10; a count of 5 starts at 20
				// and adds the last step 20-10 twice, giving 40.
				if (scaneCnt > 0) {
					int weightLen = mAppWeightDecList.length();
					if (scaneCnt > weightLen) {
						weightDec = mAppWeightDecList.getInt(weightLen - 1);
						int preWeightDec = mAppWeightDecList.getInt(weightLen - 2);
						int endWeightDec = weightDec;
						for (int m = 0; m < scaneCnt - weightLen; m++) {
							weightDec += endWeightDec - preWeightDec;
						}
					}else{
						weightDec = mAppWeightDecList.getInt(scaneCnt - 1);
					}
				}
				weight -= weightDec;
				// The first eligible entry is taken even when its weight is zero or negative.
				if (maxAppIndex == -1 || weight > maxAppWeight) {
					maxAppIndex = i;
					maxAppWeight = weight;
				}
				Tool.log_v(TAG, String.format("id:%d, scane:%d, weightDec:%d weight:%d", curAdId,scaneCnt,weightDec,weight));
			}
			if (maxAppIndex != -1) {
				appData = mAppDataList.getJSONObject(maxAppIndex);
				Tool.log_v(TAG, String.format("Show id: %d", appData.getInt("pushgameid")));
			}
			return appData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Only the first click sends the click statistic and saves the pending install with its time,
	 * reward and description; every click opens the Play page.
	 */
	static protected void clickPopularize(boolean isfirst){
		if (isfirst) {
			isClickPopularize = true;
			//统计(点击)
			request_click();
			Tool.log_v("tao", "保存等待列表");
			// The "pack#id" form must match the split in checkUserTask and the removal in
			// awardCallBack.
			NativeData.addPackNameForAppSet(NativeData.key_waitAppSet, mShowPackName + "#" + mCurAdId);
			Set<String> set = NativeData.getAppSet(NativeData.key_waitAppSet);
			for (String app : set) {
				Tool.log_v(TAG, "waitApp:" + app);
			}
			NativeData.putTimeForApp(mShowPackName);
			NativeData.putAwardNumForApp(mShowPackName, mShowAwardNum);
			NativeData.putAwardDescribeForApp(mShowPackName, mShowAwardDescribe);
		}
		Tool.openGooglePlayForPackName(mShowPackName);
	}
	
	/**
	 * Reads the reward before zeroing it, then moves the app from the wait set to the finish set,
	 * so getValidAppData skips it later. request_finished runs on the caller's thread.
	 */
	static private void awardCallBack(String packName, String adid){
		int num = NativeData.getAwardNumForApp(packName);
		Tool.log_v(TAG, "奖励数:" + num);
		if (mPopularizeListener != null) {
			mPopularizeListener.downloadFinished(num);
		}
		//奖励已发放,移入完成列表
		NativeData.putAwardNumForApp(packName, 0);
		NativeData.removePackNameForAppSet(NativeData.key_waitAppSet, packName + "#" + adid);
		NativeData.addPackNameForAppSet(NativeData.key_finishAppSet, packName);
		//统计(下载完成)
		request_finished(adid);
	}
	
	static public void awardDialog(String packName, String adid){
		final String describe = NativeData.getAwardDescribeForApp(packName);
		awardCallBack(packName, adid);
		// The dialog is posted to the UI thread because the poller thread calls awardDialog.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(mActivity)
					.setMessage(describe)
					.setPositiveButton(android.R.string.ok, null)
					.show();
			}
		});
	}
	
	//每15秒检查等待列表中的应用是否已安装
	static private void checkUserTask(){
		Tool.log_v("tao", "checkUserTask");
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Every 15 seconds the poller rewards the first installed app in the wait set,
				// then breaks out of the loop, because the award changes that set; further entries
				// are handled in later cycles.
				while (true) {
					try {
						Thread.sleep(15000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Set<String> waitAppSet = NativeData.getAppSet(NativeData.key_waitAppSet);
					for (String s : waitAppSet) {
						String[] arr = s.split("#");
						String pack = arr[0];
						String adId = arr[1];
						if (pack == null || adId == null) {
							return;
						}
						if (Tool.checkAPP(pack)) {
							Tool.log_v(TAG, String.format("已经安装:%s id:%s", pack, adId));
							awardDialog(pack, adId);
							break;
						}
					}
				}
			}
		};
		if (thread_checkUserTask == null) {
			thread_checkUserTask = new Thread(runnable);
			thread_checkUserTask.start();
		}
	}
	
	/**
	 * Sends request 104 on a new thread and closes the response without reading it.
	 */
	static private void request_show(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject data = new JSONObject();
					data.put("frompackname", mCurPackName);
					data.put("pushgameid", "" + mCurAdId);
					data.put("lan", Language.getLanguageId());
					String url = HttpRequest.getUrlFromParameter(104, data, false);
					Tool.log_v(TAG, "展示请求地址(104)：:" + url);
					InputStream in = HttpRequest.getInputStreamFromUrl(url);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Sends request 105 on a new thread; the response is only closed.
	 */
	static private void request_click(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject data = new JSONObject();
					data.put("frompackname", mCurPackName);
					data.put("pushgameid", "" + mCurAdId);
					data.put("lan", Language.getLanguageId());
					String url = HttpRequest.getUrlFromParameter(105, data, false);
					Tool.log_v(TAG, "点击请求地址(105):" + url);
					InputStream in = HttpRequest.getInputStreamFromUrl(url);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Sends request 106 on the calling thread, unlike the show and click statistics.
	 */
	static private void request_finished(String adid){
		JSONObject data = new JSONObject();
		try {
			data.put("frompackname", mCurPackName);
			data.put("pushgameid", adid);
			data.put("lan", Language.getLanguageId());
			String url = HttpRequest.getUrlFromParameter(106, data, false);
			Tool.log_v(TAG, "下载完成请求地址(106):" + url);
			InputStream in = HttpRequest.getInputStreamFromUrl(url);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
