/*
 * Abstract receiver for route-plan outcomes. Planning code calls the final, package-private
 * notifyResult. It either runs onResult at once on the calling thread, or posts the call to this
 * listener's MainLooperHandler2 when isPostToHandler returns true; the default is false.
 * Subclasses supply getTag and onResult, and may override isPostToHandler to choose posting.
 * Nested tables hold result types, the ErrorCode values that RoutePlanHelper returns and turns
 * into text, and event types.
 */
package com.baidu.navisdk.comapi.routeplan.core;

import android.os.Bundle;

import com.baidu.navisdk.task.handler.MainLooperHandler2;

public abstract class RoutePlanListener {

    /**
     * Each listener instance gets its own handler when it is constructed. notifyResult uses it
     * only when posting is chosen.
     */
    private MainLooperHandler2 handler = new MainLooperHandler2("BNRoutePlanListenerV2");

    public abstract String getTag();

    /**
     * Final, so a subclass cannot change how dispatch is chosen. The parameters are final so the
     * anonymous Runnable can capture them. When posted, onResult runs later with the same session
     * and bundle references, so changes made to them before it runs are visible. The argument
     * called code here arrives in onResult as eventType.
     */
    final void notifyResult(final int type, final int code, final RoutePlanSession session, final Bundle bundle) {
        if (isPostToHandler()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onResult(type, code, session, bundle);
                }
            });
        } else {
            onResult(type, code, session, bundle);
        }
    }

    /**
     * notifyResult does not read this; only isPostToHandler decides whether dispatch is posted.
     */
    public boolean isMainThread() {
        return false;
    }

    public boolean isPostToHandler() {
        return false;
    }

	public abstract void onResult(int resultType, int eventType, RoutePlanSession session, Bundle bundle);

	public interface Callback{
    
	}
	
	public interface ResultType{
		public static final int TYPE_0 = 0;
		public static final int TYPE_1 = 1;
		public static final int TYPE_2 = 2;
	}

	/**
	 * RoutePlanHelper.checkNodeList returns ERROR_5000 for a bad node count and ERROR_5001 for a
	 * node without data. getFailTipText maps a subset of these codes to toast text and returns ""
	 * for the rest.
	 */
	public interface ErrorCode {
        public static final int ERROR_5000 = 5000;
        public static final int ERROR_5001 = 5001;
        public static final int ERROR_5002 = 5002;
        public static final int ERROR_5030 = 5030;
        public static final int ERROR_5031 = 5031;
        public static final int ERROR_5050 = 5050;
        public static final int ERROR_5051 = 5051;
        public static final int ERROR_5052 = 5052;
        public static final int ERROR_5053 = 5053;
        public static final int ERROR_5054 = 5054;
        public static final int ERROR_5055 = 5055;
        public static final int ERROR_5056 = 5056;
        public static final int ERROR_5059 = 5059;
        public static final int ERROR_5060 = 5060;
        public static final int ERROR_5061 = 5061;
        public static final int ERROR_5062 = 5062;
        public static final int ERROR_5090 = 5090;
        public static final int ERROR_5091 = 5091;
        public static final int ERROR_5092 = 5092;
        public static final int ERROR_5093 = 5093;
        public static final int ERROR_5094 = 5094;
        public static final int ERROR_5100 = 5100;
        public static final int ERROR_5200 = 5200;
        public static final int ERROR_5201 = 5201;
    }
	
	 /**
	  * TYPE_161 and TYPE_161_B share the value 161, so a switch cannot list both. The hex
	  * constants 0x1001 to 0x100c are 4097 to 4108, matching their names.
	  */
	 public class EventType {
		 
		 public static final int TYPE_1 = 1;
		 public static final int TYPE_2 = 2;
		 public static final int TYPE_3 = 3;
		 public static final int TYPE_4 = 4;
		 public static final int TYPE_5 = 5;
		 public static final int TYPE_17 = 17;
		 public static final int TYPE_18 = 18;
		 public static final int TYPE_19 = 19;
		 public static final int TYPE_33 = 33;
		 public static final int TYPE_49 = 49;
		 public static final int TYPE_65 = 65;
		 public static final int TYPE_66 = 66;
		 public static final int TYPE_67 = 67;
		 public static final int TYPE_68 = 68;
		 
		 public static final int TYPE_81 = 81;
		 public static final int TYPE_82 = 82;
		 
		 public static final int TYPE_97 = 97;
		 public static final int TYPE_98 = 98;
		 @Deprecated
		 public static final int TYPE_113 = 113;
		 public static final int TYPE_129 = 129;
		 public static final int TYPE_130 = 130;
	     public static final int TYPE_145 = 145;
	     @Deprecated
	     public static final int TYPE_161 = 161;
	     @Deprecated
	     public static final int TYPE_161_B = 161;
	     
	     
	     public static final int TYPE_4097 = 0x1001;
	     public static final int TYPE_4098 = 0x1002;
	     public static final int TYPE_4099 = 0x1003;
	     public static final int TYPE_4100 = 0x1004;
	     public static final int TYPE_4101 = 0x1005;
	     public static final int TYPE_4102 = 0x1006;
	 	 public static final int TYPE_4103 = 0x1007;
	     public static final int TYPE_4104 = 0x1008;
	     @Deprecated
	     public static final int TYPE_4105 = 0x1009;
	     @Deprecated
	     public static final int TYPE_4106 = 0x100a;
	     public static final int TYPE_4107 = 0x100b;
	     public static final int TYPE_4108 = 0x100c;
	}
	
}
