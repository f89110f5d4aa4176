/*
 * Connects one Android activity to several ad networks through static state: an AdMob banner and
 * interstitials, a Facebook banner and interstitial, and Chartboost interstitials, plus Facebook
 * purchase events. init or initTestMode stores the activity and sets up shared helpers on the UI
 * thread. The public no-argument initAd must run after that, since it uses activity; it creates
 * the interstitials, starts Chartboost when an ID exists, sets isInitAd and then replays any
 * banner or interstitial request recorded earlier in isAdStack. Each show method reports to
 * AdmobCloseListener (shown, failed, or closed after a click) and to AdmobListener (closed).
 * mIsClickInterstitial and mCurAdPosition carry state from a show call to the network's later
 * close callback.
 */
package com.belvalix.admobsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belvalix.admobsdk.other.Constant;
import com.belvalix.admobsdk.other.Constant.BannerType;
import com.belvalix.admobsdk.other.Language;
import com.belvalix.admobsdk.other.Other;
import com.belvalix.admobsdk.other.Tool;
import com.belvalix.redadmobsdk.R;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Nearly every member is static, so one activity and one set of ads serve the whole process; only
 * mNativeAd and showFacebookNativeAd need an instance.
 */
public class BananaCommonCenter
{
	private static final String TAG = "MoreApp";
	/**
	 * Assigned by init on the UI thread; every show, dialog and lifecycle method dereferences it,
	 * so all of them need init to have run first.
	 */
	public static Activity activity;

	// 广告条
	private static AdView adView = null;

	// 广告插页
	static InterstitialAd interstitial = null;

	private static com.facebook.ads.AdView adView_facebook = null;
	private static com.facebook.ads.InterstitialAd interstitial_facebook = null;

	/**
	 * Keyed by the position names in Constant.interstitialIdMap. A position with no entry falls
	 * back to the default interstitial in both showAdmob and interstitialRequest.
	 */
	public static Map<String, InterstitialAd> InterstitialAdMap = new HashMap<String, InterstitialAd>();

	static Handler button_video_handler = null;
	static Runnable button_video_runnable = null;

	static ImageButton video_button = null;
	private static Handler handler = null;
	private static int handlerId = -1;

	// 记录广告调用
	private static boolean[] isAdStack = new boolean[3];
	/**
	 * Public flags set from outside; showDeployAd acts on index 0 only, which shows the banner.
	 */
	public static boolean[] isAdDeploy = new boolean[5];

	// 广告按钮
	public static boolean isSetVideoShow = true;
	public static boolean isInitVideo = false;

	// 广告条
	public static boolean isSetAdViewShow = true;
	/**
	 * Becomes true once a banner row is attached. Until then, visibility calls only record
	 * isSetAdViewShow, and the show methods apply it when the banner is built.
	 */
	public static boolean isInitAdView = false;

	/**
	 * Gate for the lifecycle forwarding and the show methods; before it is true, banner and AdMob
	 * requests are queued in isAdStack instead.
	 */
	static boolean isInitAd = false;

	// 当前展示的全屏广告位置
	private static String mCurAdPosition = "";

	public static int videoButtonGravity = Gravity.RIGHT;
	private static LinearLayout layoutVideo = null;

	/**
	 * Replays requests made before initAd finished: index 0 builds the banner with the stored
	 * adViewGravity, and index 1 shows the AdMob interstitial for mAdStackPosition with isFill
	 * false. The flags are not cleared here; initAd calls this once.
	 */
	static void showStackAd()
	{
		if (isAdStack[0])
		{
			showBananaADView();
		}

		if (isAdStack[1])
		{
			showAdmob(mAdStackPosition, false);
		}

		if (isAdStack[2])
		{
		}
	}

	/**
	 * Shows the banner when index 0 of isAdDeploy is set. initAd posts this through a Handler, so
	 * it runs in a later turn of the UI message loop than showStackAd.
	 */
	static void showDeployAd()
	{
		if (isAdDeploy[0])
		{
			showBananaADView();
		}

		if (isAdDeploy[1])
		{
		}

		if (isAdDeploy[2])
		{
		}
	}

	public static void initAd()
	{
		// Runs on the UI thread because the ad SDK objects and views below are created and used
		// from it.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost))
				{
					// Chartboost must be started with the app ID before the delegate and onCreate
					// calls that follow; it runs only when BananaIDCenter has a Chartboost ID.
					Chartboost
							.startWithAppId(activity, Constant.id_chartBoostAppId, Constant.id_chartBoostAppSignature);
					// Optional: Set logging level for Chartboost ad SDK
					Chartboost.setLoggingLevel(CBLogging.Level.NONE);

					// Set the app desired delegate to receive event callbacks (optional)
					Chartboost.setDelegate(chartBoostDelegate);

					Chartboost.onCreate(activity);
				}

				if (BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.mobilecore))
				{
				}

				if (BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.fackbookKey))
				{
					interstitialFacebookLoadAd();
				}

				// /*** tapjoy **/
				if (BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.tapjoy))
				{
					// Resets the Tapjoy success flag, so showTapjoyOfferwall returns false until
					// something sets it again.
					BananaIDCenter.setIsRequestSucceed(BananaIDCenter.AdIdType.tapjoy, false);
				}

				// The default interstitial serves position "0" and any position missing from
				// InterstitialAdMap. Passing minute 0 to interstitialRequest means the shared
				// interval check can never block this request.
				interstitial = new InterstitialAd(activity);
				Tool.log_v("tao", "id_InterstitialId:" + Constant.id_InterstitialId);
				interstitial.setAdUnitId(Constant.id_InterstitialId);
				interstitialRequest("0", 0);

				interstitial.setAdListener(adListener);

				// Builds one extra interstitial per configured position. Each listener keeps its
				// own key in name, so closing that ad re-requests and reports the same position.
				for (final String index : Constant.interstitialIdMap.keySet())
				{
					InterstitialAd tempAd = new InterstitialAd(activity);
					String sKey = Constant.interstitialIdMap.get(index);
					tempAd.setAdUnitId(sKey);
					tempAd.setAdListener(new AdListener()
					{
						public String name = index;

						@Override
						public void onAdClosed()
						{
							Tool.log_v("tao", "onAdClosed");
							Tool.log_v("tao", "请求位置:" + name + "全屏广告");

							// 继续请求广告
							interstitialRequest(name, 0);

							// A close counts as a click-through only if onAdLeftApplication set
							// the shared flag first; the flag is cleared before reporting so the
							// next close starts fresh.
							if (mIsClickInterstitial)
							{
								mIsClickInterstitial = false;
								if (BananaCommonCenter.mAdmobCloseListener != null)
								{
									BananaCommonCenter.mAdmobCloseListener.interstitialAdClose(name);
								}
							}

							if (BananaCommonCenter.mAdmobListener != null)
							{
								BananaCommonCenter.mAdmobListener.onInterstitialAdClose();
							}

						}

						@Override
						public void onAdOpened()
						{
							Tool.log_v("tao", "onAdOpened");
						}

						@Override
						public void onAdLeftApplication()
						{
							Tool.log_v("tao", "onAdLeftApplication");
							// Leaving the app is the signal used to treat the interstitial as
							// clicked.
							mIsClickInterstitial = true;
						}

						@Override
						public void onAdLoaded()
						{
							Tool.log_v("tao", "onAdLoaded");
						}

						@Override
						public void onAdFailedToLoad(int errorCode)
						{
							Tool.log_v("tao", "onAdFailedToLoad");
						}
					});
					InterstitialAdMap.put(index, tempAd);

					interstitialRequest(index, 0);

				}

				// Must be set before onStart_afterInitAd, because onStart and onResume do nothing
				// while isInitAd is false.
				isInitAd = true;

				onStart_afterInitAd();

				BananaIDCenter.checkUserTask();

				// 显示工程里调用的广告
				showStackAd();

				// 显示addview广告
				Handler handler = new Handler();
				// The 1 ms delay defers showDeployAd until after this runnable returns, so it
				// follows the stacked ads.
				handler.postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						showDeployAd();
					}
				}, 1);

			}
		});
	}

	public static void setLogMode(boolean isLog)
	{
		Tool.isLog = isLog;
	}

	/**
	 * Production setup: sets the Chartboost info interval to 3600 and turns test mode off.
	 * initTestMode sets the interval to 0 and test mode on.
	 */
	public static void init(Activity _activity)
	{
		Constant.intervalTime_chartbootInfo = 3600;
		Constant.mIsTestMode = false;
		initAd(_activity);
	}

	public static void initTestMode(Activity _activity)
	{
		Constant.intervalTime_chartbootInfo = 0;
		Constant.mIsTestMode = true;
		initAd(_activity);
	}

	private static void initAd(final Activity _activity)
	{
		_activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				// Everything runs on the UI thread, so the Handler binds to the main looper and
				// the helpers receive the activity before Language and BananaIDCenter initialise.
				button_video_handler = new Handler();

				activity = _activity;
				Other.activity = _activity;
				Tool.activity = _activity;
				BananaIDCenter.mActivity = _activity;

				// Counts launches in stored preferences, one per init call; for example, a stored
				// 4 becomes 5.
				int num = Tool.getIntForKey(Constant.key_launchNum);
				Tool.putIntForKey(Constant.key_launchNum, ++num);

				Language.init(_activity);

				BananaIDCenter.init();
				// The Facebook SDK is initialised before newLogger, which depends on it.
				// facebookPayEvent stays a no-op until the logger exists.
				FacebookSdk.sdkInitialize(activity);

				mFacebookEventsLogger = AppEventsLogger.newLogger(activity);
			}
		});

	}

	/**
	 * facebook analytics
	 */
	private static AppEventsLogger mFacebookEventsLogger = null;

	/**
	 * Forwards to Chartboost only after initAd has run and only when a Chartboost ID exists. The
	 * same rule applies to the other lifecycle methods.
	 */
	public static void onStart()
	{

		if (isInitAd)
		{
			if (BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost))
			{
				Chartboost.onStart(activity);
			}
		}

	}

	/**
	 * initAd calls this so that SDKs started after the host's own onStart and onResume still
	 * receive those calls.
	 */
	public static void onStart_afterInitAd()
	{
		Tool.log_v("temp", "onStart_afterInitAd");
		onStart();
		onResume();
	}

	public static void onPause()
	{
		if (isInitAd)
		{
			if (adView != null)
			{
				adView.pause();
			}
			if (BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost))
			{
				Chartboost.onPause(activity);
			}

			// Pairs with activateApp in onResume so Facebook app events track foreground time.
			AppEventsLogger.deactivateApp(activity);

		}

	}

	public static void onResume()
	{
		if (isInitAd)
		{
			if (adView != null)
			{
				adView.resume();
			}
			if (BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost))
			{
				Chartboost.onResume(activity);
			}

			AppEventsLogger.activateApp(activity);

		}

	}

	public static void onStop()
	{

		if (isInitAd)
		{
			if (BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost))
			{
				Chartboost.onStop(activity);
			}

		}

	}

	public static void onDestroy()
	{
		if (isInitAd)
		{
			if (adView != null)
			{
				adView.destroy();
			}
			if (BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost))
			{
				Chartboost.onDestroy(activity);
			}

			// The Facebook objects are nulled after destroy so later show or load calls create new
			// ones, since their null checks treat null as absent.
			if (adView_facebook != null)
			{
				adView_facebook.destroy();
				adView_facebook = null;
			}
			if (interstitial_facebook != null)
			{
				interstitial_facebook.destroy();
				interstitial_facebook = null;
			}

		}
	}

	/**
	 * Returns Chartboost's answer so the host can consume the back press. It is false before init
	 * or when no Chartboost ID exists.
	 */
	public static boolean onBackPressed()
	{
		if (isInitAd)
		{
			if (BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost))
			{
				return Chartboost.onBackPressed();
			}
		}
		return false;

	}

	public static void trackPurchase(String id, double dollar)
	{
	}

	public static void facebookPayEvent(String level, double dollar)
	{
		// A no-op until init has created the logger. BigDecimal.valueOf uses the double's shortest
		// string form, so 1.99 is logged as exactly 1.99 USD, with level passed as fb_level.
		if (mFacebookEventsLogger != null)
		{
			Bundle parameters = new Bundle();
			parameters.putString("fb_level", level);
			mFacebookEventsLogger.logPurchase(BigDecimal.valueOf(dollar), Currency.getInstance("USD"), parameters);
		}
	}

	public static void spendTapPoints()
	{

	}

	/* tapjoy **/
	public static boolean showTapjoyOfferwall()
	{
		// True only when a Tapjoy ID exists and its request flag is set; initAd resets that flag
		// to false.
		boolean isExist = false;
		if (BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.tapjoy))
		{
			if (BananaIDCenter.getIsRequestSucceed(BananaIDCenter.AdIdType.tapjoy))
			{
				isExist = true;
			}

		}

		return isExist;
	}

	/*
	 * 广告条
	 */
	private static boolean mIsBanaerLoad = true;

	/**
	 * Decides whether a banner loads at the moment it is created; it affects only banners created
	 * after the call.
	 */
	public static void setIsBanaerLoad(boolean isBanaerLoad)
	{
		mIsBanaerLoad = isBanaerLoad;
	}

	/* 默认的广告位置 */
	private static String mAdPosition = "";

	protected static String getAdPosition()
	{
		return mAdPosition;
	}

	public static void setAdPosition(String adPosition)
	{
		BananaCommonCenter.mAdPosition = adPosition;
	}

	private static int mAdAwardNum = 0;

	protected static int getAdAwardNum()
	{
		return mAdAwardNum;
	}

	public static void setAdAwardNum(int adAwardNum)
	{
		BananaCommonCenter.mAdAwardNum = adAwardNum;
	}

	private static String mAdAwardUnit = "";

	protected static String getAdAwardUnit()
	{
		return mAdAwardUnit;
	}

	public static void setAdAwardUnit(String adAwardUnit)
	{
		// The unit is stored after passing through Language.getAdAwardUnit, so the reward dialog
		// shows the translated form.
		BananaCommonCenter.mAdAwardUnit = Language.getAdAwardUnit(adAwardUnit);
	}

	public static AdmobListener mAdmobListener = null;
	public static AdmobCloseListener mAdmobCloseListener = null;

	public static void setAdmobListener(AdmobListener listener)
	{
		BananaCommonCenter.mAdmobListener = listener;
	}

	public static void setAdmobCloseListener(AdmobCloseListener listener)
	{
		BananaCommonCenter.mAdmobCloseListener = listener;
	}

	/**
	 * The inner row that holds the banner. It stays null until a banner is shown, and the offset
	 * setters touch the layout only once it exists.
	 */
	private static LinearLayout adViewLayout = null;
	protected static int adViewGravity = Gravity.BOTTOM;
	/**
	 * Pixel margins already scaled from design units; only one of top and bottom is non-zero at a
	 * time, because each offset setter clears the other.
	 */
	protected static int bananaViewTop = 0;
	protected static int bananaViewBottom = 0;

	/**
	 * Scales the offset from the design size to the screen. For example, offset 50 with a scale of
	 * 1.5 gives 75 px, and the int cast truncates 75.6 to 75. It also resets the top margin and
	 * pins the banner to the bottom.
	 */
	public static void setBananaADViewBottomOffset(int offset, int designW, int designH)
	{
		bananaViewTop = 0;
		adViewGravity = Gravity.BOTTOM;
		bananaViewBottom = (int) (offset * Tool.getScale(designW, designH));

		if (adViewLayout != null)
		{
			// Applied only when a banner row already exists; otherwise the stored values are used
			// when showBananaADView builds one. The parent cast relies on the outer LinearLayout
			// created there.
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, bananaViewTop, 0, bananaViewBottom);
					adViewLayout.setLayoutParams(layoutParams);
					((LinearLayout) adViewLayout.getParent()).setGravity(adViewGravity);

				}
			});
		}

		Tool.log_v("BananaADViewOffset", "bananaViewBottom:" + bananaViewBottom);
	}

	/**
	 * Mirror of the bottom setter: clears the bottom margin, pins to the top and scales offset the
	 * same way.
	 */
	public static void setBananaADViewTopOffset(int offset, int designW, int designH)
	{
		bananaViewBottom = 0;
		adViewGravity = Gravity.TOP;
		bananaViewTop = (int) (offset * Tool.getScale(designW, designH));
		if (adViewLayout != null)
		{
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, bananaViewTop, 0, bananaViewBottom);
					adViewLayout.setLayoutParams(layoutParams);
					((LinearLayout) adViewLayout.getParent()).setGravity(adViewGravity);
				}
			});
		}

	}

	/**
	 * Loads a new ad into whichever banner type is configured. It does nothing until the banner
	 * exists, and Facebook load exceptions are swallowed.
	 */
	public static void bannerLoad()
	{
		if (Constant.bannerType == BannerType.am)
		{
			if (adView != null)
			{
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						AdRequest adRequest = new AdRequest.Builder().build();
						adView.loadAd(adRequest);
					}
				});
			}
		} else if (Constant.bannerType == BannerType.fb)
		{
			boolean isExist = BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.fackbookId);
			if (isExist && adView_facebook != null)
			{
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// Load a banner ad.
						try
						{

							adView_facebook.loadAd();
						} catch (Exception e)
						{
						}
					}
				});

			}

		}
	}

	/**
	 * Recreates the banner view without loading it, only when the row exists and the banner is
	 * missing. bannerLoad then fills it.
	 */
	public static void bannerReset()
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (Constant.bannerType == BannerType.am)
				{
					bannerReset_admob(false);
				} else if (Constant.bannerType == BannerType.fb)
				{
					bannerReset_facebook(false);
				} else if (Constant.bannerType == BannerType.inmobi)
				{
					bannerReset_inmobi(false);
				}
			}
		});
	}

	/**
	 * The null check on adView keeps repeated calls from adding a second banner to the row. isLoad
	 * controls whether a request is sent at once.
	 */
	private static void bannerReset_admob(boolean isLoad)
	{
		if (adViewLayout != null)
		{
			if (adView == null)
			{
				adView = new AdView(activity);
				adView.setAdUnitId(Constant.id_adMobId);
				adView.setAdSize(AdSize.BANNER);
				if (isLoad)
				{
					AdRequest adRequest = new AdRequest.Builder().build();
					adView.loadAd(adRequest);
				}
				adView.setAdListener(new AdListener()
				{
					@Override
					public void onAdClosed()
					{
						if (BananaCommonCenter.mAdmobListener != null)
						{
							BananaCommonCenter.mAdmobListener.onBannerAdClose();
						}
					}

				});
				adViewLayout.addView(adView);
			}

		}
	}

	/**
	 * Same pattern as the AdMob reset, but only when a Facebook banner ID exists.
	 */
	private static void bannerReset_facebook(boolean isLoad)
	{
		boolean isExist = BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.fackbookId);
		if (isExist)
		{
			if (adViewLayout != null)
			{
				if (adView_facebook == null)
				{
					adView_facebook = new com.facebook.ads.AdView(activity, Constant.id_facebookId,
							com.facebook.ads.AdSize.BANNER_320_50);

					if (isLoad)
					{
						// Load a banner ad.
						try
						{

							adView_facebook.loadAd();
						} catch (Exception e)
						{

						}
					}

					adView_facebook.setAdListener(new com.facebook.ads.AdListener()
					{

						@Override
						public void onError(Ad ad, AdError error)
						{
							// Ad error callback
						}

						@Override
						public void onAdLoaded(Ad ad)
						{
							// Ad loaded callback
						}

						@Override
						public void onAdClicked(Ad ad)
						{
							// Ad clicked callback
						}
					});

					adViewLayout.addView(adView_facebook);
				}

			}

		}
	}

	private static void bannerReset_inmobi(boolean isLoad)
	{
	}

	private static void showBananaADView()
	{
		if (Constant.bannerType == BannerType.am)
		{
			showBananaADView_admob();
		} else if (Constant.bannerType == BannerType.fb)
		{
			showBananaADView_facebook();
		} else if (Constant.bannerType == BannerType.inmobi)
		{
			showBananaADView_inmobi();
		}
	}

	/**
	 * Callers must have set adViewGravity and the margins first, because they are read once here
	 * while the layout is built.
	 */
	private static void showBananaADView_admob()
	{
		// A banner that is shown already stays in its row: a new row would be left empty.
		if (adView != null)
		{
			return;
		}
		// An outer full-screen layout carries the gravity, and the inner row carries the margins
		// and centres the banner.
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(adViewGravity);

		adViewLayout = new LinearLayout(activity);
		// Must run after adViewLayout is assigned, since bannerReset_admob adds the banner only
		// when the row exists; the adView used below is the one it creates.
		bannerReset_admob(mIsBanaerLoad);
		adViewLayout.setGravity(Gravity.CENTER);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, bananaViewTop, 0, bananaViewBottom);
		adViewLayout.setLayoutParams(layoutParams);
		layout.addView(adViewLayout);

		// addContentView overlays the full-screen layout on top of the activity's existing content
		// instead of replacing it.
		activity.addContentView(layout,
				new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		isInitAdView = true;
		if (isSetAdViewShow)
		{
			adView.setVisibility(View.VISIBLE);
		} else
		{
			adView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * When no Facebook ID exists nothing is added and isInitAdView stays false, so later
	 * visibility calls only record the flag.
	 */
	private static void showBananaADView_facebook()
	{
		if (adView_facebook != null)
		{
			return;
		}
		boolean isExist = BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.fackbookId);
		if (isExist)
		{
			LinearLayout layout = new LinearLayout(activity);
			layout.setGravity(adViewGravity);

			adViewLayout = new LinearLayout(activity);
			bannerReset_facebook(mIsBanaerLoad);
			adViewLayout.setGravity(Gravity.CENTER);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, bananaViewTop, 0, bananaViewBottom);
			adViewLayout.setLayoutParams(layoutParams);
			layout.addView(adViewLayout);

			activity.addContentView(layout,
					new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			isInitAdView = true;
			if (isSetAdViewShow)
			{
				adView_facebook.setVisibility(View.VISIBLE);
			} else
			{
				adView_facebook.setVisibility(View.INVISIBLE);
			}

		}
	}

	private static void showBananaADView_inmobi()
	{
		boolean isExist = BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.inmobi);
		if (isExist)
		{
		}
	}

	/**
	 * The gravity is stored even before init, so a queued banner that showStackAd replays uses it.
	 */
	public static void showBananaADView(int gravity)
	{
		adViewGravity = gravity;

		if (!isInitAd)
		{
			isAdStack[0] = true;
		} else
		{
			showBananaADView();
		}

	}

	/**
	 * INVISIBLE hides the banner but keeps its space in the row. The Facebook path acts only when
	 * a Facebook ID exists.
	 */
	public static void isBananaADViewShow(boolean isShow)
	{
		if (Constant.bannerType == BannerType.am)
		{
			isBananaADViewShow_admob(isShow);
		} else if (Constant.bannerType == BannerType.fb)
		{
			isBananaADViewShow_facebook(isShow);
		} else if (Constant.bannerType == BannerType.inmobi)
		{
			isBananaADViewShow_inmobi(isShow);
		}
	}

	private static void isBananaADViewShow_inmobi(boolean isShow)
	{
		boolean isExist = BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.inmobi);
		if (isExist)
		{
		}
	}

	private static void isBananaADViewShow_facebook(boolean isShow)
	{
		boolean isExist = BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.fackbookId);
		if (isExist)
		{
			isSetAdViewShow = isShow;
			if (isInitAdView)
			{
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (isSetAdViewShow)
						{
							adView_facebook.setVisibility(View.VISIBLE);
						} else
						{
							adView_facebook.setVisibility(View.INVISIBLE);
						}
					}
				});
			}

		}

	}

	private static void isBananaADViewShow_admob(boolean isShow)
	{
		isSetAdViewShow = isShow;
		if (isInitAdView)
		{
			// The flag is read again inside the runnable, so when several calls queue up, the last
			// value set wins.
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (isSetAdViewShow)
					{
						adView.setVisibility(View.VISIBLE);
					} else
					{
						adView.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
	}

	private static void playVunglePub()
	{

	}

	public static void setIsVideoButton(boolean isShow)
	{
	}

	public static void playAdColonyAwardVideoAd()
	{

	}

	/* facebook */
	// Native ad example
	private NativeAd mNativeAd;

	/**
	 * The only instance method; it loads a Facebook native ad into mNativeAd with callbacks that
	 * do nothing.
	 */
	public void showFacebookNativeAd()
	{
		mNativeAd = new NativeAd(activity, "YOUR_PLACEMENT_ID");
		mNativeAd.setAdListener(new com.facebook.ads.AdListener()
		{

			@Override
			public void onError(Ad ad, AdError error)
			{
			}

			@Override
			public void onAdLoaded(Ad ad)
			{
			}

			@Override
			public void onAdClicked(Ad ad)
			{
			}
		});
		mNativeAd.loadAd();
	}

	/*
	 * mobilecore
	 */
	public static void showMobileCore(String position, boolean isFill)
	{
		// Reports a failure for mobileCore on every call, so the caller can move on to another
		// network.
		if (mAdmobCloseListener != null)
		{
			mAdmobCloseListener.interstitialAdFail("mobileCore", position, isFill);
		}
	}

	/*
	 * inmobi
	 */
	public static void showInmobi(String position, boolean isFill)
	{
		// Reports failure only when no inmobi ID exists; when an ID exists, no callback is made.
		boolean isExist = false;
		if (BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.inmobi))
		{
			isExist = true;
		}

		if (!isExist)
		{
			if (mAdmobCloseListener != null)
			{
				mAdmobCloseListener.interstitialAdFail("inmobi", position, isFill);
			}
		}
	}

	/* tao 广告接口 */
	public static Random random = new Random();
	/**
	 * Starts at -1 so the first increment gives 0, which passes the modulo test and shows an ad on
	 * the first call.
	 */
	public static int showChartBoostNum = -1;
	public static int intervalNum = 5;
	public static boolean isFullScreenAd = false;

	/* 记录工程使用快刀 */
	public static boolean isFirstShowMobileCore = true;

	/* 记录工程使用chartboost */
	public static String mAdStackPosition = "0";

	/**
	 * Shows the default AdMob interstitial on every num-th call, after a delay of time seconds.
	 * For example, with num 3 the counts run 0, 1, 2, 3, so ads show on calls 1 and 4. A num of 0
	 * is treated as 1 to avoid division by zero.
	 */
	private static void showChartBoostForInterval(final int num, final float time)
	{
		int tempNum=num;
		if (tempNum == 0)
		{
			tempNum = 1;
		}
		showChartBoostNum++;
		if (showChartBoostNum >= 0)
		{

			if (showChartBoostNum % tempNum == 0)
			{
				if (!isInitAd)
				{
					// Before init only the flag is set, so the replay uses whatever
					// mAdStackPosition was last stored.
					isAdStack[1] = true;

				} else
				{
					Tool.log_v("tao", "全屏1");
					// The sleep runs on a background thread so the UI is not blocked;
					// displayInterstitial then moves back to the UI thread.
					new Thread(new Runnable()
					{

						@Override
						public void run()
						{

							try
							{
								Thread.sleep((long) (1000 * time));
							} catch (Exception e)
							{
								e.printStackTrace();
							}
							Tool.log_v("tao", "播放admob");
							displayInterstitial();
						}
					}).start();
				}

			}
		}
	}

	/**
	 * The shared Facebook interstitial listener. A click sets mIsClickInterstitial, and dismissal
	 * loads a fresh ad before reporting the close for mCurAdPosition.
	 */
	private static InterstitialAdListener adFacebookListener = new InterstitialAdListener()
	{
		@Override
		public void onError(Ad ad, AdError adError)
		{
			Tool.log_v("InterstitialAdListener", "onError:" + adError.getErrorMessage());
		}

		@Override
		public void onAdLoaded(Ad ad)
		{
			Tool.log_v("InterstitialAdListener", "onAdLoaded");
		}

		@Override
		public void onAdClicked(Ad ad)
		{
			Tool.log_v("InterstitialAdListener", "onAdClicked");
			mIsClickInterstitial = true;
		}

		@Override
		public void onInterstitialDismissed(Ad ad)
		{
			Tool.log_v("InterstitialAdListener", "onInterstitialDismissed");

			interstitialFacebookLoadAd();

			if (mIsClickInterstitial)
			{
				mIsClickInterstitial = false;
				if (mAdmobCloseListener != null)
				{
					mAdmobCloseListener.interstitialAdClose(mCurAdPosition);
				}

			}

			if (mAdmobListener != null)
			{
				mAdmobListener.onInterstitialAdClose();
			}
		}

		@Override
		public void onInterstitialDisplayed(Ad ad)
		{
			Tool.log_v("InterstitialAdListener", "onInterstitialDisplayed");
		}
	};

	/**
	 * Destroys any previous interstitial before creating and loading a new one with the Facebook
	 * key. Exceptions are swallowed, so a failure can leave interstitial_facebook null.
	 */
	static void interstitialFacebookLoadAd()
	{
		try
		{

			if (interstitial_facebook != null)
			{
				interstitial_facebook.destroy();
				interstitial_facebook = null;
			}

			interstitial_facebook = new com.facebook.ads.InterstitialAd(activity, Constant.id_facebookKey);

			interstitial_facebook.setAdListener(adFacebookListener);

			interstitial_facebook.loadAd();

		} catch (Exception e)
		{
		}

	}

	public static void showFacebook(final String position, final boolean isFill)
	{
		boolean isExist = BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.fackbookKey);
		// Without a Facebook key the failure is reported synchronously, before any UI-thread work.
		if (!isExist)
		{
			if (mAdmobCloseListener != null)
			{
				mAdmobCloseListener.interstitialAdFail("facebook", position, isFill);
			}

			return;
		}

		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// When no ad is loaded, it starts a load for next time and reports failure for
				// this call, so the caller can fall back to another network.
				if (interstitial_facebook != null && interstitial_facebook.isAdLoaded())
				{
					Tool.log_v("showFacebook", "显示facebook");
					interstitial_facebook.show();
					mCurAdPosition = position;
					if (mAdmobCloseListener != null)
					{
						mAdmobCloseListener.interstitialAdShow(position);
					}
				} else
				{
					Tool.log_v("showFacebook", "没有facebook，请求facebook");
					interstitialFacebookLoadAd();

					if (mAdmobCloseListener != null)
					{
						mAdmobCloseListener.interstitialAdFail("facebook", position, isFill);
					}
				}
			}
		});
	}

	/**
	 * 
	 * 播放admob全屏广告
	 * 
	 * @param position
	 *            广告位置
	 * @param isFill
	 *            传给失败回调
	 */
	public static void showAdmob(final String position, final boolean isFill)
	{
		// Before init only one queued position is kept; a later call replaces the stored
		// mAdStackPosition.
		if (!isInitAd)
		{
			isAdStack[1] = true;
			mAdStackPosition = position;
		} else
		{
			Log.v("tao", "ad.isLoaded()");
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Positions missing from InterstitialAdMap use the default interstitial, which
					// initAd has created by the time isInitAd is true.
					InterstitialAd ad = InterstitialAdMap.get(position);
					if (ad == null)
					{
						ad = interstitial;
					}

					if (ad.isLoaded())
					{
						ad.show();

						int res = R.anim.out;
						int inType = R.anim.in1;

						boolean isSpecial = BananaIDCenter.isSpecialInterstitial();
						if (isSpecial)
						{
							// The thresholds choose the highest matching animation: for example,
							// type 3 gives in3, any type of 5 or more gives in5, and anything
							// below 2 gives in1.
							if (Constant.specialInterstitialType >= 5)
							{
								inType = R.anim.in5;
								Tool.log_v("tao", "showAdmob_Special_5");

							}else if (Constant.specialInterstitialType >= 4)
							{
								inType = R.anim.in4;
								Tool.log_v("tao", "showAdmob_Special_4");

							}else if (Constant.specialInterstitialType >= 3)
							{
								inType = R.anim.in3;
								Tool.log_v("tao", "showAdmob_Special_3");

							}else if (Constant.specialInterstitialType >= 2)
							{
								inType = R.anim.in2;
								Tool.log_v("tao", "showAdmob_Special_2");
							}else{
								inType = R.anim.in1;
								Tool.log_v("tao", "showAdmob_Special_1");
							}
							
							// overridePendingTransition applies to the activity transition that
							// show has just started, so it must follow show.
							activity.overridePendingTransition(inType, res);
						} else
						{
							Tool.log_v("tao", "showAdmob_Normal");
							activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						}

						// Recorded so the network's close callback can report which position was
						// closed after a click.
						mCurAdPosition = position;
						if (mAdmobCloseListener != null)
						{
							mAdmobCloseListener.interstitialAdShow(position);
						}

					} else
					{
						// 请求广告
						interstitialRequest(position, 1);
						if (mAdmobCloseListener != null)
						{
							mAdmobCloseListener.interstitialAdFail("admob", position, isFill);
						}
					}
				}
			});
		}
	}

	/**
	 * 
	 * 播放chartboost全屏广告
	 * 
	 * @param adPosition
	 *            广告位置
	 * @param adAwardNum
	 *            奖励数量
	 * @param adAwardUnit
	 *            奖励单位
	 */
	public static boolean showChartBoost(String adPosition, int adAwardNum, String adAwardUnit)
	{
		// Reward flavour: stores the award and position for the dialog, then asks the user before
		// showing. It returns true only when an ad is cached; otherwise it starts caching and
		// shows the dialog with the not-available suffix.
		boolean isExist = BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost);
		if (isExist)
		{
			setAdAwardNum(adAwardNum);
			setAdAwardUnit(adAwardUnit);
			setAdPosition(adPosition);

			if (Chartboost.hasInterstitial(CBLocation.LOCATION_LEADERBOARD))
			{
				cb_ClickDialog(true);
				isExist = true;
			} else
			{
				Chartboost.cacheInterstitial(CBLocation.LOCATION_LEADERBOARD);
				cb_ClickDialog(false);
				isExist = false;
			}
		}
		return isExist;
	}

	public static boolean showChartBoost(String position, boolean isFill)
	{
		boolean isExist = BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost);
		if (!isExist)
		{
			if (mAdmobCloseListener != null)
			{
				mAdmobCloseListener.interstitialAdFail("chartboost", position, isFill);
			}
		} else
		{
			// Sets the award count to -1 before showing, for this non-reward path.
			setAdAwardNum(-1);
			if (Chartboost.hasInterstitial(CBLocation.LOCATION_LEADERBOARD))
			{
				Chartboost.showInterstitial("Leaderboard");
				mCurAdPosition = position;
				if (mAdmobCloseListener != null)
				{
					mAdmobCloseListener.interstitialAdShow(position);
				}

				isExist = true;
			} else
			{
				Chartboost.cacheInterstitial(CBLocation.LOCATION_LEADERBOARD);
				if (mAdmobCloseListener != null)
				{
					mAdmobCloseListener.interstitialAdFail("chartboost", position, isFill);
				}
				isExist = false;
			}
		}
		return isExist;
	}

	/**
	 * Listener for the default interstitial. Closing re-requests position "0" with no interval and
	 * reports interstitialAdClose for mCurAdPosition only after a click.
	 */
	static AdListener adListener = new AdListener()
	{
		@Override
		public void onAdLoaded()
		{
			Tool.log_v("tao", "onAdLoaded");
		}

		@Override
		public void onAdFailedToLoad(int errorCode)
		{
			Tool.log_v("tao", "onAdFailedToLoad");
			Tool.log_v("tao", "errorCode:" + errorCode);
		}

		@Override
		public void onAdClosed()
		{
			Tool.log_v("tao", "onAdClosed");
			interstitialRequest("0", 0);
			if (mIsClickInterstitial)
			{
				mIsClickInterstitial = false;
				if (BananaCommonCenter.mAdmobCloseListener != null)
				{
					BananaCommonCenter.mAdmobCloseListener.interstitialAdClose(mCurAdPosition);
				}
			}

			if (BananaCommonCenter.mAdmobListener != null)
			{
				BananaCommonCenter.mAdmobListener.onInterstitialAdClose();
			}

		}

		@Override
		public void onAdOpened()
		{
			Tool.log_v("tao", "onAdOpened");
		}

		@Override
		public void onAdLeftApplication()
		{
			Tool.log_v("tao", "onAdLeftApplication");
			mIsClickInterstitial = true;
		}
	};

	/**
	 * Minutes since the epoch of the last request that was sent; a single value shared by every
	 * position.
	 */
	private static long mLastMinute = 0;

	/**
	 * 
	 * @param position
	 *            请求位置
	 * @param minute
	 *            请求间隔(分钟)
	 */
	static void interstitialRequest(String position, int minute)
	{
		// Skips the request when fewer than minute minutes have passed. For example, with last
		// 1000 and now 1000, minute 1 gives 0 < 1, so it skips; at 1001 it sends and stores 1001.
		// A clock earlier than the last request, or a minute of 0, always sends.
		Tool.log_v("BananaCommonCenter", "admob请求位置:" + position);

		Date d = new Date();
		long curTime = d.getTime() / 60000;
		if (curTime - mLastMinute < minute && curTime >= mLastMinute)
		{
			Tool.log_v("BananaCommonCenter", "时间未到");
		} else
		{
			mLastMinute = curTime;
			AdRequest adRequest = new AdRequest.Builder().build();
			InterstitialAd ad = InterstitialAdMap.get(position);
			if (ad == null)
			{
				Tool.log_v("BananaCommonCenter", "admob使用默认:" + position);
				interstitial.loadAd(adRequest);
			} else
			{
				ad.loadAd(adRequest);
				Tool.log_v("BananaCommonCenter", "admob请求位置完成:" + position);
			}

		}
	}

	/**
	 * Shared by the AdMob, Facebook and Chartboost callbacks: set on click or leaving the app, and
	 * cleared when the next close is reported.
	 */
	public static boolean mIsClickInterstitial = false;

	/**
	 * Allows every request and display. Only didCloseInterstitial reports to the listeners, using
	 * the same click rule as the other networks.
	 */
	static ChartboostDelegate chartBoostDelegate = new ChartboostDelegate()
	{
		@Override
		public boolean shouldRequestInterstitial(String location)
		{
			Log.v("tao_cb", "shouldRequestInterstitial");
			return true;
		}

		@Override
		public boolean shouldDisplayInterstitial(String location)
		{
			Log.v("tao_cb", "shouldDisplayInterstitial");
			return true;
		}

		@Override
		public void didCacheInterstitial(String location)
		{
			Log.v("tao_cb", "didCacheInterstitial");
		}

		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
		{
			Log.v("tao_cb", "didFailToLoadInterstitial:" + error.toString());
		}

		@Override
		public void didDismissInterstitial(String location)
		{
			Log.v("tao_cb", "didDismissInterstitial");
		}

		@Override
		public void didCloseInterstitial(String location)
		{
			Log.v("tao_cb", "didCloseInterstitial");
			if (mIsClickInterstitial)
			{
				mIsClickInterstitial = false;
				if (mAdmobCloseListener != null)
				{
					mAdmobCloseListener.interstitialAdClose(mCurAdPosition);
				}

			}

			if (mAdmobListener != null)
			{
				mAdmobListener.onInterstitialAdClose();
			}
		}

		@Override
		public void didClickInterstitial(String location)
		{
			Log.v("tao_cb", "didClickInterstitial");
			mIsClickInterstitial = true;
		}

		@Override
		public void didDisplayInterstitial(String location)
		{
			Log.v("tao_cb", "didDisplayInterstitial");
		}

		@Override
		public boolean shouldRequestMoreApps(final String location)
		{
			Log.i(TAG, "SHOULD REQUEST MORE APPS: " + (location == null ? "null" : location));
			return true;
		}

		@Override
		public boolean shouldDisplayMoreApps(String location)
		{
			Log.i(TAG, "SHOULD DISPLAY MORE APPS: " + (location == null ? "null" : location));
			return true;
		}

		@Override
		public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error)
		{
			Log.i(TAG, "DID FAIL TO LOAD MOREAPPS " + (location == null ? "null" : location) + " Error: "
					+ error.name());
			// A failed More Apps load also shows a short toast with the error name on the
			// application context.
			Toast.makeText(activity.getApplicationContext(), "MORE APPS REQUEST FAILED - " + error.name(),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void didCacheMoreApps(String location)
		{
			Log.i(TAG, "DID CACHE MORE APPS: " + (location == null ? "null" : location));
		}

		@Override
		public void didDismissMoreApps(String location)
		{
			Log.i(TAG, "DID DISMISS MORE APPS " + (location == null ? "null" : location));
		}

		@Override
		public void didCloseMoreApps(String location)
		{
			Log.i(TAG, "DID CLOSE MORE APPS: " + (location == null ? "null" : location));
		}

		@Override
		public void didClickMoreApps(String location)
		{
			Log.i(TAG, "DID CLICK MORE APPS: " + (location == null ? "null" : location));
		}

		@Override
		public void didDisplayMoreApps(String location)
		{
			Log.i(TAG, "DID DISPLAY MORE APPS: " + (location == null ? "null" : location));
		}

		@Override
		public boolean shouldDisplayRewardedVideo(String location)
		{
			return true;
		}

		@Override
		public void didCacheRewardedVideo(String location)
		{
		}

		@Override
		public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error)
		{
		}

		@Override
		public void didDismissRewardedVideo(String location)
		{
		}

		@Override
		public void didCloseRewardedVideo(String location)
		{
		}

		@Override
		public void didClickRewardedVideo(String location)
		{
		}

		@Override
		public void didCompleteRewardedVideo(String location, int reward)
		{
		}

		@Override
		public void didFailToRecordClick(String uri, CBError.CBClickError error)
		{
		}

		@Override
		public void willDisplayVideo(String location)
		{
		}

		@Override
		public void didDisplayRewardedVideo(String location)
		{
		}
	};

	/**
	 * Uses only the default interstitial. If it is not loaded it requests one, limited to once a
	 * minute, and nothing is shown this time.
	 */
	private static void displayInterstitial()
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{

				if (interstitial.isLoaded())
				{
					Tool.log_v("tao", "全屏2");
					interstitial.show();
					activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				} else
				{
					// 请求广告
					interstitialRequest("0", 1);
				}

			}
		});
	}

	/**
	 * Held so cb_ClickDialog does not stack a second prompt while one is showing.
	 */
	static AlertDialog dialog = null;

	private static void cb_ClickDialog(final boolean isHas)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The message is the prefix, a space, the award count, a space and the unit; for
				// example, count 10 with unit coins gives prefix, 10, coins. The not-available
				// suffix is added when no ad is cached.
				String message = "";
				if (isHas)
				{
					message = Language.cbHasPrefix + " " + getAdAwardNum() + " " + getAdAwardUnit();
				} else
				{
					message = Language.cbHasPrefix + " " + getAdAwardNum() + " " + getAdAwardUnit()
							+ Language.cbNoHasSuffix;
				}

				// While a dialog is showing, the new request and its message are dropped.
				if (dialog != null && dialog.isShowing())
				{

				} else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setMessage(message);
					builder.setTitle(Language.prompt);
					builder.setPositiveButton(Language.confirm, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							// Only a cached ad is shown after confirmation, and the listener
							// learns the position first; otherwise confirm just closes the dialog.
							if (isHas)
							{
								if (mAdmobListener != null)
								{
									mAdmobListener.clickChartboostButton(getAdPosition());
								}
								Chartboost.showInterstitial(CBLocation.LOCATION_LEADERBOARD);
							}
						}
					});
					dialog = builder.create();
					dialog.show();
				}
			}
		});
	}

	/**
	 * Unlike the click dialog, this one is not tracked, so repeated calls can stack several
	 * dialogs.
	 */
	protected static void cb_AwardDialog(final String message)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(message);
				builder.setTitle(Language.prompt);
				builder.setPositiveButton(Language.confirm, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				AlertDialog d = builder.create();
				d.show();
			}
		});
	}

	public static View BananaVideoIconView()
	{
		return video_button;
	}

}
