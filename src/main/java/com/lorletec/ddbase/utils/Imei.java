/*
 * Collects candidate device ids into a list with no duplicates. It asks the default
 * TelephonyManager first, then the "phone1" and "phone2" telephony services, then four
 * reflection-based dual-SIM helpers that call hidden framework methods. Every candidate must pass
 * checkimei, which accepts 11 to 19 characters that are not all the same character. Each helper
 * catches its own failures and returns null, which getimei skips. Later sources only add ids not
 * already listed, so the first source to report an id fixes its position.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Imei{
	/**
	 * The Context used for every getSystemService lookup; the constructor sets it.
	 */
	Context context = null;
	public Imei(Context context){
		this.context = context;
	}
	/**
	 * Any exception in the outer block shows its message in a Toast and returns what was collected
	 * so far. A null default id is skipped. getDeviceId needs the phone-state
	 * permission, and a SecurityException also ends up here.
	 */
	public List<String> getimei() {
		List<String> imeis = new ArrayList<String>();
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			imeis = new ArrayList<String>();
			// The default id is trimmed before it is checked and stored.
			if(imei != null && checkimei(imei.trim())){
				imeis.add(imei.trim());
			}
			
			try{
				// getSystemService returns null for a service name the device lacks;
				// tm1.getDeviceId then throws, and the empty catch skips this source.
				TelephonyManager tm1 = (TelephonyManager) context.getSystemService("phone1");
				String imei1 = tm1.getDeviceId();
				if(imei1 != null && checkimei(imei1) && !imeis.contains(imei1)){
					imeis.add(imei1);
				}

			}catch(Exception e){
			}

			try{
				TelephonyManager tm2 = (TelephonyManager) context.getSystemService("phone2");
				String imei2 = tm2.getDeviceId();
				if(imei2 != null && checkimei(imei2) && !imeis.contains(imei2)){
					imeis.add(imei2);
				}

			}catch(Exception e){
			}
	        // The helpers run in a fixed order that sets the order of the extra ids: the
	        // MSimTelephonyManager path, then the getDefault path, then the getDeviceIdGemini
	        // path, then the PhoneFactory path.
	        List<String> m_QualcomList = IMEI_initQualcommDoubleSim();
	        if(m_QualcomList != null && m_QualcomList.size() >0){
	        	for(String im : m_QualcomList){
	        		if(!imeis.contains(im)){
	        			imeis.add(im);
	        		}
	        	}
	        }
	        List<String> m_MtkList2 = IMEI_initMtkSecondDoubleSim();
	        if(m_MtkList2 != null && m_MtkList2.size() >0){
	        	for(String im : m_MtkList2){
	        		if(!imeis.contains(im)){
	        			imeis.add(im);
	        		}
	        	}
	        }
	        List<String> m_MtkList = IMEI_initMtkDoubleSim();
	        if(m_MtkList != null && m_MtkList.size() >0){
	        	for(String im : m_MtkList){
	        		if(!imeis.contains(im)){
	        			imeis.add(im);
	        		}
	        	}
	        }
	        List<String> m_SpreadList = IMEI_initSpreadDoubleSim();
	        if(m_SpreadList != null && m_SpreadList.size() >0){
	        	for(String im : m_SpreadList){
	        		if(!imeis.contains(im)){
	        			imeis.add(im);
	        		}
	        	}
	        }
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
		return imeis;
	}
	/**
	 * Returns true when every character equals the first one. An empty string also gives true
	 * because the loop never runs; for example "5555" gives true and "5556" gives false.
	 */
	private Boolean checkimeisame(String str_imei){
		Boolean b_same = true;
		char char_first = '0';
		if(str_imei.length() > 0){
			char_first = str_imei.charAt(0);
		}
		for(int i=0 ;i<str_imei.length(); i++){
			if(char_first != str_imei.charAt(i)){
				b_same = false;
				break;
			}
		}
		return b_same;
	}
	private Boolean checkimei(String pCardNumber){
		Integer cardNumberLength = pCardNumber.length();
		// The length test counts the untrimmed string and needs 11 to 19 characters, while the
		// same-character test uses the trimmed form. For example "123456789012345" passes, and
		// "11111111111111" fails the same-character test.
		if ((cardNumberLength > 10) && (cardNumberLength < 20) && !checkimeisame(pCardNumber.trim())) {
			return true;
		}else{
			return false;
		}
	}
    /**
     * 用于兼容MTK平台双卡，出错时返回null
     */
    private List<String> IMEI_initMtkDoubleSim() {
        try {
            TelephonyManager telephonemanager = (TelephonyManager) context.getSystemService("phone");
            Class<?> phoneClz = Class.forName("com.android.internal.telephony.Phone");
            // Slot indices default to 0 and 1. They are replaced by the Phone class's GEMINI_SIM_1
            // and GEMINI_SIM_2 fields when both exist, and a missing field resets both to the
            // defaults.
            Integer gemini_sim_1 = 0;
            Integer gemini_sim_2 = 1;
            try {
                Field gemini_sim_1_Ing = phoneClz.getField("GEMINI_SIM_1");
                gemini_sim_1_Ing.setAccessible(true);
                gemini_sim_1 = (Integer) gemini_sim_1_Ing.get(null);
                Field gemini_sim_2_Ing = phoneClz.getField("GEMINI_SIM_2");
                gemini_sim_2_Ing.setAccessible(true);
                gemini_sim_2 = (Integer) gemini_sim_2_Ing.get(null);

            } catch (Exception e) {
                gemini_sim_1 = 0;
                gemini_sim_2 = 1;
            }
            // getDeviceIdGemini is looked up on TelephonyManager itself. If it is absent, or
            // either id is null so trim throws, the outer catch returns null and this helper
            // contributes no ids.
            Method getMsgGemini = TelephonyManager.class.getDeclaredMethod("getDeviceIdGemini", int.class);
            String m_deviceIdSim1 = (String) getMsgGemini.invoke(telephonemanager, gemini_sim_1);
            m_deviceIdSim1 = m_deviceIdSim1.trim();
            String m_deviceIdSim2 = (String) getMsgGemini.invoke(telephonemanager, gemini_sim_2);
            m_deviceIdSim2 = m_deviceIdSim2.trim();
            List<String> m_deviceIdist = new ArrayList<String>();
            if(checkimei(m_deviceIdSim1)){
            	m_deviceIdist.add(m_deviceIdSim1);
            }
            if(checkimei(m_deviceIdSim2)){
            	m_deviceIdist.add(m_deviceIdSim2);
            }
            return m_deviceIdist;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 用于兼容第二代MTK平台双卡，出错时返回null
     */
    private List<String> IMEI_initMtkSecondDoubleSim() {
        try {
        	TelephonyManager telephonemanager = (TelephonyManager) context.getSystemService("phone");
            Class<?> phoneClz = Class.forName("com.android.internal.telephony.Phone");
            Integer gemini_sim_1 = 0;
            Integer gemini_sim_2 = 1;
            try {
                Field gemini_sim_1_Ing = phoneClz.getField("GEMINI_SIM_1");
                gemini_sim_1_Ing.setAccessible(true);
                gemini_sim_1 = (Integer) gemini_sim_1_Ing.get(null);
                Field gemini_sim_2_Ing = phoneClz.getField("GEMINI_SIM_2");
                gemini_sim_2_Ing.setAccessible(true);
                gemini_sim_2 = (Integer) gemini_sim_2_Ing.get(null);
            } catch (Exception e) {
            	gemini_sim_1 = 0;
            	gemini_sim_2 = 1;
            }
            // getDefault(int) is called through reflection once per slot index, giving one
            // TelephonyManager per slot; its plain getDeviceId returns that slot's id.
            Method getMsgDefault = TelephonyManager.class.getMethod("getDefault", int.class);
            TelephonyManager  m_tlephoneSim1 = (TelephonyManager) getMsgDefault.invoke(telephonemanager, gemini_sim_1);
            TelephonyManager  m_tlephoneSim2 = (TelephonyManager) getMsgDefault.invoke(telephonemanager, gemini_sim_2);
            String m_deviceIdSim1 = m_tlephoneSim1.getDeviceId();
            m_deviceIdSim1 = m_deviceIdSim1.trim();
            String m_deviceIdSim2 = m_tlephoneSim2.getDeviceId();
            m_deviceIdSim2 = m_deviceIdSim2.trim();
            List<String> m_deviceIdist = new ArrayList<String>();
            if(checkimei(m_deviceIdSim1)){
            	m_deviceIdist.add(m_deviceIdSim1);
            }
            if(checkimei(m_deviceIdSim2)){
            	m_deviceIdist.add(m_deviceIdSim2);
            }
            return m_deviceIdist;
        } catch (Exception e) {
            return null;
        }
    }
    
    /** 用于兼容展讯平台双卡，出错时返回null */
    private List<String> IMEI_initSpreadDoubleSim() {
        try {
        	// PhoneFactory.getServiceName("phone", 1) gives the service name of the second slot;
        	// the first slot uses the plain "phone" service.
        	Class<?> phoneClz = Class.forName("com.android.internal.telephony.PhoneFactory");
        	Method getServiceName = phoneClz.getMethod(
        		    "getServiceName", String.class, int.class);
        	String m_tlephoneSim2 = (String)getServiceName.invoke(phoneClz, "phone", 1);
        	TelephonyManager tm1 = (TelephonyManager) context.getSystemService("phone");
        	TelephonyManager tm2 = (TelephonyManager) context.getSystemService(m_tlephoneSim2);
            String m_deviceIdSim1 = tm1.getDeviceId();
            m_deviceIdSim1 = m_deviceIdSim1.trim();
            String m_deviceIdSim2 = tm2.getDeviceId();
            m_deviceIdSim2 = m_deviceIdSim2.trim();
            List<String> m_deviceIdist = new ArrayList<String>();
            if(checkimei(m_deviceIdSim1)){
            	m_deviceIdist.add(m_deviceIdSim1);
            }
            if(checkimei(m_deviceIdSim2)){
            	m_deviceIdist.add(m_deviceIdSim2);
            }
            return m_deviceIdist;
        } catch (Exception e) {
        	return null;
        }
    }

    /** 用于兼容高通平台双卡，出错时返回null */
    public List<String>  IMEI_initQualcommDoubleSim() {
    	try {
			TelephonyManager telephonemanager = (TelephonyManager) context.getSystemService("phone");
			// Calls MSimTelephonyManager.getDeviceId on the "phone_msim" service object for
			// subscriptions 0 and 1. If that class is missing, Class.forName throws and the helper
			// returns null.
			Class<?> msimTelMgrClz = Class.forName("android.telephony.MSimTelephonyManager");
			Object msimTelMgr = context.getSystemService("phone_msim");
	        Integer sub1 = 0;
	        Integer sub2 = 1;
			Method getDefaultMgrMethod = msimTelMgrClz.getMethod("getDeviceId", int.class);
			String m_regSim1 = (String) getDefaultMgrMethod.invoke(msimTelMgr,sub1);
			m_regSim1 = m_regSim1.trim();
			String m_regSim2 = (String) getDefaultMgrMethod.invoke(msimTelMgr,sub2);
			m_regSim2 = m_regSim2.trim();
			List<String> imeis = new ArrayList<String>();
            if(checkimei(m_regSim1)){
            	imeis.add(m_regSim1);
            }
            if(checkimei(m_regSim2)){
            	imeis.add(m_regSim2);
            }
            return imeis;
		} catch (Exception e) {
		    return null;
		}
    }
}
