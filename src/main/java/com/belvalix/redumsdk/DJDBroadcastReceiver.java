/*
 * Receives the Play Store install-referrer broadcast, saves the raw referrer string in the
 * "Cocos2dxPrefsFiles" preferences, then reports it on a background thread to a gateway URL along
 * with the package name, language and version code. Later, pidOfTrack reads the saved referrer
 * back and extracts a short pid token from it, and isOfferWallRef compares that token against a
 * fixed list of names. The static mIsOfferWallTest flag, set through setOfferWallTest, makes
 * isOfferWallRef return true whatever referrer is stored.
 */
package com.belvalix.redumsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

public class DJDBroadcastReceiver extends BroadcastReceiver {  
	
	/**
	 * Process-wide flag shared by every caller of isOfferWallRef; it starts false until
	 * setOfferWallTest changes it.
	 */
	public static boolean mIsOfferWallTest = false;
    
    @Override  
    public void onReceive(Context context, Intent intent) {  
        String action = intent.getAction();  
        if (action.equals("com.android.vending.INSTALL_REFERRER")) {  
            final String referrer = intent.getStringExtra("referrer");   
            Log.d("referrer", "DJDBroadcastReceiver--referrer:"+referrer + "packname:" + context.getPackageName());
            // The referrer is stored before the network report, so pidOfTrack can read it even if
            // the request below fails.
            putReferrerChannel(context, referrer);
            
            // These values are captured as finals on the receiving thread so the anonymous
            // Runnable can read them.
            final String packname = context.getPackageName();
            final String language = getLanguage();
            final int versionCode = getVersionCode(context);
            
            // Network I/O runs off the main thread because Android rejects network calls there;
            // any failure inside, including a null referrer or a null stream, is caught and only
            // printed.
            new Thread(new Runnable(){

				@Override
				public void run() {
					
					try{
				        JSONObject info = new JSONObject();
				        info.put("language", language);
				        info.put("versionCode", versionCode);
				        // URL-encodes the referrer, turning for example "pid=tapjoy&c=1" into
				        // "pid%3Dtapjoy%26c%3D1".
				        String referrer_urlEncode = URLEncoder.encode(new String(referrer.getBytes(), "UTF-8"), "UTF-8");
						info.put("referrer", referrer_urlEncode);
						
						JSONObject data = new JSONObject();
						data.put("packname", packname);
						data.put("info", info);
						
						// Action code 104 is sent, and getUrlFromParameter wraps the data object
						// in square brackets.
						String url = getUrlFromParameter(104, data);
						InputStream is = getInputStreamFromUrl(url);
						// The response body is never read; closing the stream is all that happens.
						// A null stream throws here and is caught below.
						is.close();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}).start();
            
        } 
    }
    
    public static void setOfferWallTest(boolean isTest){
    	mIsOfferWallTest = isTest;
    }
    
    /**
     * commit writes synchronously, and its boolean result is ignored.
     */
    public static void putReferrerChannel(Context context, String value){
		SharedPreferences settings = context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("um_ReferrerChannel", value);
		editor.commit();
    }
    
    public static String getReferrerChannel(Context context){
		SharedPreferences sp = context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
    	// Returns "" when no referrer has been saved; pidOfTrack then yields "".
    	return sp.getString("um_ReferrerChannel", "");
    }
    
    /**
     * Splits the saved referrer into name=value pieces and returns the text before the first
     * underscore of the first "pid" value. For example, "utm_source=x&pid=tapjoy_int&c=1" gives
     * the pieces "utm_source=x", "pid=tapjoy_int" and "c=1", and the result is "tapjoy". It
     * returns "" when there is no pid or the pid has no value.
     */
    public static String pidOfTrack(Context context){
    	String ret = "";
    	String reference = DJDBroadcastReceiver.getReferrerChannel(context);
		String spStr = "";
		// When a "?" is present, both "?" and "&" separate pieces, so "a?pid=abc_1" yields
		// "pid=abc_1".
		if(reference.contains("?")){
			spStr = "[?&]";
		}else{
			spStr = "&";
		}
		
		String [] arr = reference.split(spStr);
		for(int i=0; i<arr.length; i++){
			String[] tmpArr = arr[i].split("=");
			if(tmpArr[0].equals("pid") && tmpArr.length > 1){
				ret = tmpArr[1].split("_")[0];
				break;
			}
		}
		
		Log.v("Del:", "reference:" + reference);
		
		return ret;
    }
    
    /**
     * Matching is exact and case-sensitive against three names; the test flag skips the referrer
     * entirely.
     */
    public static Boolean isOfferWallRef(Context context){
    	if(!mIsOfferWallTest){
    		String pid = DJDBroadcastReceiver.pidOfTrack(context);
    		String [] owArr = new String[]{"supersonicads","tapjoy","sponsorpay"};
    		for(int i=0; i<owArr.length; i++){
    			if(pid.equals(owArr[i]))
    				return true;
    		}
    		return false;
    	}else{
    		return true;
    	}
	}
    
    
    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionCode;
    }
    
    public static String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        return language;
    }
    
    private static String mUrlAddress = "http://stats.example/appfloor/selfpush/gameframe/www/wwwroot/gateway.php";
    
    /**
     * The JSON is inserted without URL encoding; act 104 yields "...?act=104&data=[{...}]&test=1".
     */
    public static String getUrlFromParameter(int act, JSONObject data) {
        String url = mUrlAddress + "?act=" + act + "&data=["
                + data.toString() + "]&test=1";

        return url;
    }
    
    /**
     * Returns null on any failure, otherwise an open stream that the caller must close.
     */
    public static InputStream getInputStreamFromUrl(String address) {
        InputStream inputStream = null;
        try {
            URL url = new URL(address);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url
                    .openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            inputStream = httpURLConnection.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return inputStream;
    }
}
