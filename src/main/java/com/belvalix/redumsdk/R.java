package com.belvalix.redumsdk;

public final class R {
	public static final class string {
		public static final int um_type = 0x7f060001;
		public static final int um_country_list = 0x7f060002;
		public static final int um_weight_list = 0x7f060003;
		public static final int um_channel_list = 0x7f060004;
	};
}
