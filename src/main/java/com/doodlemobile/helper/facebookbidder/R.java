package com.doodlemobile.helper.facebookbidder;

public final class R {
	 private R() {}
	  
	  public static final class attr {
	    public static final int adSize = 2130771968;
	    public static final int adSizes = 2130771969;
	    public static final int adUnitId = 2130771970;
	    
	    private attr() {}
	  }
	  
	  public static final class id {
	    public static final int center = 2131099693;
	    public static final int none = 2131099712;
	    public static final int normal = 2131099713;
	    public static final int text = 2131099734;
	    public static final int text2 = 2131099735;
	    
	    private id() {}
	  }
	  
	  public static final class integer {
	    public static final int google_play_services_version = 2131165184;
	    
	    private integer() {}
	  }
	  
	  public static final class string {
	    public static final int app_name = 2131361793;
	    public static final int common_google_play_services_unknown_issue = 2131361794;
	    
	    private string() {}
	  }
	  
	  public static final class style {
	    public static final int Theme_IAPTheme = 2131427334;
	    
	    private style() {}
	  }
	  
	  public static final class styleable {
	    public static final int AdsAttrs_adSize = 0;
	    public static final int AdsAttrs_adSizes = 1;
	    public static final int AdsAttrs_adUnitId = 2;
	    public static final int[] AdsAttrs = {
	      0x7f010000, 0x7f010001, 0x7f010002
	    };
	    
	    private styleable() {}
	  }
	  
	  public static final class xml {
	    public static final int network_security_config = 2131558401;
	    
	    private xml() {}
	  }
}
