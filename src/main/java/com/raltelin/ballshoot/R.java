package com.raltelin.ballshoot;

/** 自动生成的帮助类，用于对在此应用程序中定义的资源进行引用。 */
public final class R {
	public static final class attr {
		
	}
	
	public static final class drawable {
		public static final int icon = 0x7f020000;
	}
	
	public static final class id {
		public static final int et_unicom_pay_good_input_id = 129;
	}
	
	public static final class string {
		public static final int app_name = 0x7f030000;
		public static final int data_format_error = 0x7f030001;
		public static final int demo_pay_app_ext1 = 0x7f030006;
		public static final int demo_pay_app_ext2 = 0x7f030007;
		public static final int demo_pay_app_name = 0x7f030003;
		public static final int demo_pay_app_user_name = 0x7f030004;
		public static final int demo_pay_product_name = 0x7f030005;
		public static final int not_unicom_sim_card_error = 0x7f030008;
		public static final int pay_callback_toast = 0x7f030002;
		public static final int unicom_pay = 0x7f03000a;
		public static final int unicom_pay_good_input_id = 0x7f030009;
		public static final int product_id = 0x7f03000c;
		public static final int app_user_id = 0x7f03000b;
	}
}
