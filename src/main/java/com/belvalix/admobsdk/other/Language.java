/*
 * Supplies the user-facing text for ad prompts, reward units, rating requests and ad notices as
 * public static fields that start in English and are overwritten for the device language.
 * getLanguage reads the default locale and turns Android's "in" into "id", and both init and
 * getLanguageId go through it, so they agree on the language code. init picks one branch by exact
 * match and assigns new strings. getAdAwardUnit reads cbUnitList to turn a fixed Chinese or
 * English unit name into the localized one. All state is static and shared, so the fields hold
 * localized text only after init has run, and every later reader sees whatever the last call left.
 */
package com.belvalix.admobsdk.other;

import android.app.Activity;

import java.util.Arrays;
import java.util.Locale;

public class Language {
	public static String confirm = "Yes";
	public static String cancel = "No";
	public static String prompt = "Prompt";
	/**
	 * Index order matters: getAdAwardUnit maps Gold to 0, Diamond to 1 and Banknote to 2, and each
	 * branch of init writes its translations in that same order.
	 */
	public static String[] cbUnitList = new String[]{"Gold","Diamond","Banknote"};
	public static String cbHasPrefix = "Download games available";
	public static String cbNoHasSuffix = " There are currently no advertising.";
	public static String cbAwardPrefix = "By downloading the game you get";
	public static String evaluateContent = "Our god,We begging to get an rating from you!T_T";
	public static String adDeclare = "Sorry, We need ads to feed our team. We are all free.";

	/**
	 * Runs one branch, chosen by exact string match on the language code. A branch writes only the
	 * fields it names, so any field it skips keeps whatever value it held before the call, which
	 * is the English default on a first call.
	 */
	public static void init(Activity activity)
	{
		// Both "en" and any code with no branch, such as "sv", leave every field at its current
		// value; "en" just returns before the other comparisons are made.
		String language = getLanguage();
		if(language.equals("en"))
		{
			return;
		}
		else if(language.equals("zh"))//中文
		{
			Tool.log_v("tao", "中文");
			// Only this branch replaces confirm, cancel and prompt, so for every other language
			// they keep their earlier values.
			confirm = "确定";
			cancel = "取消";
			prompt = "提示";
			cbHasPrefix = "下载游戏可获得";
			cbNoHasSuffix = " 当前没有广告。";
			cbAwardPrefix = "通过下载游戏你获得了";
			// Elements of the existing array are replaced in place rather than a new array being
			// assigned, so any code already holding a reference to cbUnitList sees the new names.
			cbUnitList[0] = "金币";
			cbUnitList[1] = "钻石";
			cbUnitList[2] = "钞票";
			evaluateContent = "喜欢吗？提交一下你的宝贵意见吧！";
			adDeclare = "对不起，我们需要广告来养活我们的团队。我们是完全免费的。";
		}
		else if(language.equals("fr"))//法国
		{
			cbHasPrefix = "Télécharger des jeux disponibles";
			cbNoHasSuffix = " Il n'y a actuellement aucune publicité.";
			cbAwardPrefix = "En téléchargeant le jeu, vous obtenez";
			cbUnitList[0] = "or";
			cbUnitList[1] = "diamant";
			cbUnitList[2] = "billet de banque";
			evaluateContent = "Notre Dieu, nous prie d'obtenir une cote de vous!";
			adDeclare = "Désolé, Nous avons besoin d'annonces à nourrir notre équipe. Nous sommes tous libres.";
		}
		else if(language.equals("it"))//意大利
		{
			cbHasPrefix = "Download giochi disponibili";
			cbNoHasSuffix = " Al momento non ci sono pubblicità.";
			cbAwardPrefix = "Scaricando il gioco si ottiene";
			cbUnitList[0] = "oro";
			cbUnitList[1] = "diamante";
			cbUnitList[2] = "banconota";
			evaluateContent = "Il nostro Dio, ci permetto di ottenere un punteggio da voi!";
			adDeclare = "Siamo spiacenti, Abbiamo bisogno di annunci per alimentare la nostra squadra. Siamo tutti liberi.";
		}
		else if(language.equals("de"))//德国
		{
			cbHasPrefix = "Download-Spiele zur Verfügung";
			cbNoHasSuffix = " Es liegen noch keine Werbung.";
			cbAwardPrefix = "Mit dem Herunterladen der Spiel erhalten Sie";
			cbUnitList[0] = "Gold";
			cbUnitList[1] = "Diamant";
			cbUnitList[2] = "Geldschein";
			evaluateContent = "Unser Gott, wir bitten um eine Bewertung zwischen Ihnen!";
			adDeclare = "Sorry, wir brauchen Anzeigen unser Team zu ernähren. Wir sind alle frei.";
		}
		else if(language.equals("es"))//西班牙
		{
			cbHasPrefix = "Descargar juegos disponibles";
			cbNoHasSuffix = " En este momento hay ningún tipo de publicidad.";
			cbAwardPrefix = "Al descargar el juego usted consigue";
			cbUnitList[0] = "oro";
			cbUnitList[1] = "diamante";
			cbUnitList[2] = "Billete de banco";
			evaluateContent = "Nuestro Dios, te rogamos para obtener una calificación de usted!";
			adDeclare = "Lo sentimos, Necesitamos anuncios para alimentar a nuestro equipo. Todos somos libres.";
		}
		else if(language.equals("nl"))//荷兰
		{
			cbHasPrefix = "Download games beschikbaar";
			cbNoHasSuffix = " Er zijn geen reclame.";
			cbAwardPrefix = "Door het downloaden van het spel krijg je";
			cbUnitList[0] = "goud";
			cbUnitList[1] = "diamant";
			cbUnitList[2] = "bankbiljet";
			evaluateContent = "Onze God, wij smeken om een rating te krijgen van u!";
		}
		else if(language.equals("ru"))//俄文
		{
			cbHasPrefix = "Скачать игры, доступные";
			cbNoHasSuffix = " Там в настоящее время нет рекламы.";
			cbAwardPrefix = "Скачивая игру, вы получаете";
			cbUnitList[0] = "золото";
			cbUnitList[1] = "алмаз";
			cbUnitList[2] = "Банкнота";
			evaluateContent = "Наш Бог, мы просим, чтобы получить рейтинг от вас!";
			adDeclare = "К сожалению, мы должны объявления кормить нашу команду. Мы все свободны.";
		}
		else if(language.equals("ko"))//韩文
		{
			cbHasPrefix = "사용 가능한 다운로드 게임";
			cbNoHasSuffix = " 어떤 광고는 현재 없습니다.";
			cbAwardPrefix = "당신이 얻을 게임을 다운로드";
			cbUnitList[0] = "금";
			cbUnitList[1] = "다이아몬드";
			cbUnitList[2] = "지폐";
			evaluateContent = "우리의 하나님, 우리는 당신 점을 얻기 위해 구걸!";
			adDeclare = "죄송합니다, 우리는 우리의 팀을 공급하기 위해 광고를해야합니다. 우리는 모두 무료입니다.";
		}
		else if(language.equals("ja"))//日文
		{
			cbHasPrefix = "利用可能なゲームをダウンロードします。";
			cbNoHasSuffix = " 全く広告は現在ありません。";
			cbAwardPrefix = "あなたが得る、ゲームをダウンロードすることにより";
			cbUnitList[0] = "ゴールド";
			cbUnitList[1] = "ダイヤモンド";
			cbUnitList[2] = "紙幣";
			evaluateContent = "私たちの神は、私たちはあなたからの評価を得るために頼む！";
			adDeclare = "申し訳ありませんが、私たちはチームを養うために広告を必要としています。我々は、すべて無料です。";
		}
		else if(language.equals("hu"))//匈牙利語
		{
			cbHasPrefix = "Letölthető játékok elérhető";
			cbNoHasSuffix = " Jelenleg nincs reklám.";
			cbAwardPrefix = "Letöltésével a játék kapsz";
			cbUnitList[0] = "arany";
			cbUnitList[1] = "gyémánt";
			cbUnitList[2] = "bankjegy";
			evaluateContent = "A mi Istenünk, kérünk, hogy egy hitelminősítő tőled!";
		}
		else if(language.equals("pt"))//葡萄牙语
		{
			cbHasPrefix = "Download de jogos disponíveis";
			cbNoHasSuffix = " Atualmente nenhuma publicidade.";
			cbAwardPrefix = "Ao fazer o download do jogo você começa";
			cbUnitList[0] = "ouro";
			cbUnitList[1] = "diamante";
			cbUnitList[2] = "banknote";
			evaluateContent = "Nosso Deus, pedimos para obter uma classificação de você!";
			adDeclare = "Desculpe, Precisamos de anúncios para alimentar a nossa equipe. Nós somos todos livres.";
		}
		else if(language.equals("ar"))//阿拉伯语
		{
			cbHasPrefix = "تحميل الألعاب المتاحة";
			cbNoHasSuffix = " لا يوجد حاليا أي إعلانات.";
			cbAwardPrefix = "عن طريق تحميل اللعبة تحصل";
			cbUnitList[0] = "الذهب";
			cbUnitList[1] = "الماس";
			cbUnitList[2] = "الأوراق النقدية";
			evaluateContent = "إلهنا، ونحن التسول للحصول على تصنيف من أنت!";
			adDeclare = "آسف، نحن بحاجة الإعلانات لتغذية فريقنا. ونحن جميعا مجانا.";
		}
		else if(language.equals("th"))
		{
			cbHasPrefix = "ดาวน์โหลดเกมใช้ได้";
			cbNoHasSuffix = " ขณะนี้มีการโฆษณาไม่มี";
			cbAwardPrefix = "โดยการดาวน์โหลดเกมที่คุณได้รับ";
			cbUnitList[0] = "ทอง";
			cbUnitList[1] = "เพชร";
			cbUnitList[2] = "แบงก์";
			evaluateContent = "พระเจ้าของเราเราขอให้ได้รับการจัดอันดับจากคุณ!";
		}
		else if(language.equals("hi"))
		{
			cbHasPrefix = "उपलब्ध डाउनलोड खेल";
			cbNoHasSuffix = " कोई विज्ञापन नहीं है.";
			cbAwardPrefix = "आप प्राप्त कर खेल को डाउनलोड करके";
			cbUnitList[0] = "सोना";
			cbUnitList[1] = "हीरा";
			cbUnitList[2] = "नोट";
			evaluateContent = "हमारा भगवान है, हम तुम से एक रेटिंग प्राप्त करने के लिए भीख माँगती हूँ!";
		}
		else if(language.equals("ms"))
		{
			cbHasPrefix = "Muat turun permainan yang tersedia";
			cbNoHasSuffix = " Saat ini tidak ada iklan.";
			cbAwardPrefix = "Dengan memuat turun permainan yang anda dapat";
			cbUnitList[0] = "emas";
			cbUnitList[1] = "berlian";
			cbUnitList[2] = "uang kertas";
			evaluateContent = "Tuhan kami, kami mohon mendapatkan Kedudukan daripada anda!";
		}
		else if(language.equals("id"))
		{
			cbHasPrefix = "Download game yang tersedia";
			cbNoHasSuffix = " Tidak ada iklan saat ini.";
			cbAwardPrefix = "Dengan men-download permainan Anda mendapatkan";
			cbUnitList[0] = "emas";
			cbUnitList[1] = "berlian";
			cbUnitList[2] = "uang kertas";
			evaluateContent = "Allah kita, kami mohon untuk mendapatkan rating dari Anda!";
		}
		else if(language.equals("vi"))
		{
			cbHasPrefix = "Tải về trò chơi có sẵn";
			cbNoHasSuffix = " Hiện tại không có quảng cáo.";
			cbAwardPrefix = "Bằng cách tải về các trò chơi bạn nhận được";
			cbUnitList[0] = "vàng";
			cbUnitList[1] = "kim cương";
			cbUnitList[2] = "giấy bạc";
			evaluateContent = "Thiên Chúa của chúng ta, chúng ta cầu xin để có được một đánh giá từ các bạn!";
		}
		else if(language.equals("tl"))
		{
			cbHasPrefix = "I-download ang mga laro magagamit";
			cbNoHasSuffix = " Sa kasalukuyan ay walang advertising.";
			cbAwardPrefix = "Sa pag-download ng laro makakakuha ka ng";
			cbUnitList[0] = "ginto";
			cbUnitList[1] = "brilyante";
			cbUnitList[2] = "papel de bangko";
			evaluateContent = "Ang aming Diyos, humingi namin upang makakuha ng isang rating mula sa iyo!T_T";
		}
	}

	// Maps a reward unit name (Chinese or English) to its localized form; defaults to the first unit
	public static String getAdAwardUnit(String sUnit)
	{
		// Any unit that is not recognised gets the first localized name. A null sUnit throws a
		// NullPointerException at the first equals call.
		String cbUnit = Language.cbUnitList[0];
		// Matching is against the fixed Chinese and English names, not the current contents of
		// cbUnitList, so a name that is already localized, such as the French "diamant", falls to
		// the default. Example: after init under "fr", "Diamond" matches the second test and
		// returns cbUnitList[1], which is "diamant".
		if(sUnit.equals("金币") || sUnit.equals("Gold"))
		{
			cbUnit = Language.cbUnitList[0];
		}
		else if(sUnit.equals("钻石") || sUnit.equals("Diamond"))
		{
			cbUnit = Language.cbUnitList[1];
		}
		else if(sUnit.equals("钞票") || sUnit.equals("Banknote"))
		{
			cbUnit = Language.cbUnitList[2];
		}
		return cbUnit;
	}

	/** The languages that init localizes, in its order. */
	private static final String[] languageList = new String[]{"en", "zh", "fr", "it", "de", "es", "nl", "ru", "ko",
			"ja", "hu", "pt", "ar", "th", "hi", "ms", "id", "vi", "tl"};

	/**
	 * A number for the device language: 1 to 19 for the languages that init localizes, 0 for the
	 * rest.
	 */
	public static int getLanguageId()
	{
		// Example: getLanguage returns "fr", found at index 2, giving 3. An unlisted code makes
		// indexOf return -1, giving 0.
		return Arrays.asList(languageList).indexOf(getLanguage()) + 1;
	}

	public static String getLanguage()
	{
		// The default locale is read on each call rather than cached, so this result follows the
		// locale in force at call time, while the fields set by init keep the values from when
		// init last ran.
		Locale locale = Locale.getDefault();
		// Only the language part of the locale is returned, as a lowercase code, so the region is
		// ignored; zh-CN and zh-TW both yield "zh" and get the same strings.
		String language = locale.getLanguage();
		// Android reports Indonesian by its legacy code "in"; init and languageList use "id"
		if(language.equals("in"))
		{
			language = "id";
		}
		// The code is passed to Tool.log_v on every call, so each init and each getLanguageId call
		// produces one such log line.
		Tool.log_v("tao","语言:"+language);
		return language;
	}
}
