/*
 * Starts the user-experience launcher for the given context, passing the value returned by
 * SysOSAPIv2's getCuid.
 */
package com.baidu.mapframework.sandbox.userexperience;

import android.content.Context;

import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.userexperience.UserExperienceLauncher;

public class UserExperienceInit {

    public static void initUserExperience(Context context){
            UserExperienceLauncher.handleLaunch(context, SysOSAPIv2.getInstance().getCuid());
    }
	
}
