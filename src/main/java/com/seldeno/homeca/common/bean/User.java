/*
 * Holds the logged-in account's settings and device facts, and derives login-related values from
 * them. Callers fill the public fields or setters, then call save, saveSet or saveDevice, each of
 * which writes its own group of fields to a KeyValueStore under fixed keys. The remaining helpers
 * derive ids from the username, test it against fixed account values, and map the stored screen
 * size to a text width. Several helpers read username, and getagencyID and getchildUserFatherID
 * throw when it is null.
 */
package com.seldeno.homeca.common.bean;

import android.content.Context;

import com.valratix.quickform.helper.RegexHelper;

import java.util.Locale;

import unnamed.KeyValueStore;
import unnamed.TextHelper;

public class User {
    public String loginType;
    public String username;
    public String password;
    public String userType;
    public String servicetype;// 服务类型
    public String sessionid;
    public boolean isXiaoyu = false; //是否为小鱼账号

    public String pwdexpired;// 密码是否过期
    public String pwdneedmodify;// 密码是否需要修改

    // 显示分辨率
    public int width;
    public int height;
    public String imei;
    public String imsi;

    public String showTime;
    public String showShare;
    public String isShortCut;

    public String imsi1;
    public String imsi2;
    public String wifiMac;

    public String agentid;

    public String message;
    /**
     * The three remember and auto-login flags are strings that start as "0", and saveSet writes
     * them as stored, so readers compare text rather than booleans.
     */
    public String checkAccount = "0";// 记住账户
    public String checkAccountAuto = "0";// 自动登录
    public String checkPassword = "0";// 记住密码
    public String code;
    public String codeRate;
    public String AreaCode;


    public User() {
    }

    public String getImsi1() {
        return imsi1;
    }

    public void setImsi1(String imsi1) {
        this.imsi1 = imsi1;
    }

    public String getImsi2() {
        return imsi2;
    }

    public void setImsi2(String imsi2) {
        this.imsi2 = imsi2;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getShowShare() {
        return showShare;
    }

    public void setShowShare(String showShare) {
        this.showShare = showShare;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getIsShortCut() {
        return isShortCut;
    }

    public void setIsShortCut(String isShortCut) {
        this.isShortCut = isShortCut;
    }

    public String getCheckAccount() {
        return checkAccount;
    }

    public String getCheckAccountAuto() {
        return checkAccountAuto;
    }

    public String getCheckPassword() {
        return checkPassword;
    }

    public void setCheckAccount(String checkAccount) {
        this.checkAccount = checkAccount;
    }

    public void setCheckAccountAuto(String checkAccountAuto) {
        this.checkAccountAuto = checkAccountAuto;
    }

    public void setCheckPassword(String checkPassword) {
        this.checkPassword = checkPassword;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getPwdexpired() {
        return pwdexpired;
    }

    public String getPwdneedmodify() {
        return pwdneedmodify;
    }

    public void setPwdexpired(String pwdexpired) {
        this.pwdexpired = pwdexpired;
    }

    public void setPwdneedmodify(String pwdneedmodify) {
        this.pwdneedmodify = pwdneedmodify;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    /**
     * Writes the login type, agency id and service type. Each save method opens its own
     * KeyValueStore and writes a separate key set, so calling one leaves the keys of the others
     * untouched.
     */
    public void save(Context context) {
        KeyValueStore store = new KeyValueStore(context);
        store.saveKeyValue("login_type", this.loginType);
        store.saveKeyValue("organization", this.agentid);
        // Key names must match the keys used to read these values back.
        store.saveKeyValue("servicttype", this.servicetype);
    }

    /**
     * Stores the credentials, the remember and auto-login flags and the share setting; null fields
     * are passed to the store as they are.
     */
    public void saveSet(Context context) {
    	KeyValueStore setStore = new KeyValueStore(context);
    	setStore.saveKeyValue("username", this.username);
    	setStore.saveKeyValue("password", this.password);
    	setStore.saveKeyValue("check_account", this.checkAccount);
    	setStore.saveKeyValue("check_pass", this.checkPassword);
    	setStore.saveKeyValue("check_login_auto", this.checkAccountAuto);
    	setStore.saveKeyValue("showshare", this.showShare);
    }

    /**
     * Stores only the device identifiers: IMSI, IMEI and Wi-Fi MAC.
     */
    public void saveDevice(Context context) {
        KeyValueStore deviceStore = new KeyValueStore(context);
        deviceStore.saveKeyValue("imsi", this.imsi);
        deviceStore.saveKeyValue("imei", this.imei);
        deviceStore.saveKeyValue("wifiMac", this.wifiMac);
    }


    /**
     * 返回天翼平台账号
     */
    public String getTianyiAcc() {
        // Builds the account name by appending a fixed domain suffix to username on a fresh
        // StringBuilder.
        return TextHelper.appendStrings(new StringBuilder(), this.username, "@189.cn");
    }

    /**
     * True when agentid equals one fixed value or username equals either of two fixed values; the
     * literal comes first in each equals call, so null fields give false instead of throwing.
     */
    public boolean canLogin() {
        return "5000".equals(agentid) || "10000000001".equals(username) || "10000000002".equals(username);
    }

    public String getagencyID() {
        String sendAgentID;
        // Splits on the first '-' only: "abc-12-3" gives "12-3", and a username without '-' is
        // returned whole. A null username throws NullPointerException here.
        int index = this.username.indexOf("-");
        if (index == -1) {
            sendAgentID = this.username;
        } else {
            sendAgentID = this.username.substring(index + 1);
        }
        return sendAgentID;
    }

    public String getchildUserFatherID() {
        String fatherID;

        // Counterpart of getagencyID: takes the text before the first '-', so "abc-123" gives
        // "abc". Without a '-' the whole username is returned, and a null username throws.
        int index = username.indexOf("-");
        if (index == -1) {
            fatherID = username;
        } else {
            fatherID = username.substring(0, index);
        }
        return fatherID;
    }

    /**
     * @return 登录接口所用的用户名, 即 Usercelid 参数
     */
    public String getNormalUsercelid() {
        // A null username gives an empty string rather than null.
        if (username == null) {
            return "";
        }
        int CELLPHONE_LENGTH = 11;
        String RegexForCellPhoneNumber = "^\\d{" + CELLPHONE_LENGTH + "}$";
        // Strips a leading k or K only when the name is exactly 12 characters long and the
        // remaining 11 characters match the all-digits pattern: "k12345678901" becomes
        // "12345678901", while "k1234" or "x12345678901" are returned unchanged.
        if (username.length() == 1 + CELLPHONE_LENGTH && username.substring(0, 1).equalsIgnoreCase("k") && RegexHelper.matches(username.substring(1), RegexForCellPhoneNumber)) {
            return username.substring(1);
        }
        return username;
    }

    @Override
    public String toString() {
        // Leaves out password, sessionid and the extra IMSI fields; any null field is appended as
        // the text "null" by StringBuilder.
        StringBuilder sb = TextHelper.newStringBuilder("{登录类型：").append(loginType).append(",账户名称:").append(username)
                .append(",分辨率:").append(width).append("*").append(height)
                .append(",imei:").append(imei)
                .append(",imsi:").append(imsi)
                .append(",wifiMac:").append(wifiMac)
                .append(",机构编号:").append(agentid)
                .append(",服务类型:").append(servicetype);
        return sb.toString();
    }

    public int getStringWidth() {

        // Matches exact height and width pairs in portrait order: 1280 by 720 gives 11, but the
        // same screen reported as height 720 and width 1280 matches no branch and falls to the
        // default of 8.
        if (height == 320 && width == 240) {
            return 6;
        } else if (height == 480 && width == 320) {
            return 6;
        } else if (height == 800 && width == 480) {
            return 8;
        } else if (height == 854 && width == 480) {
            return 8;
        } else if (height == 896 && width == 540 || height == 940 && width == 560) {
            return 9;
        } else if (height == 960 && width == 540) {
            return 10;
        } else if (height == 1134 && width == 720) {
            return 11;
        } else if (height == 1184 && width == 720) {
            return 11;
        } else if (height == 1280 && width == 720) {
            return 11;
        } else if (height == 1280 && width == 800) {
            return 12;
        } else if (height == 1920 && width == 1080) {
            return 14;
        } else
            return 8;
    }


    public Boolean isOrganUser() {
        if (this.username != null) {
            if (this.username.toLowerCase(Locale.CHINA).contains("@jg")) {
                return true;
            }
        }
        return false;
    }

    public boolean isXiaoyu() {
        return isXiaoyu;
    }

    public void setXiaoyu(boolean isXiaoyu) {
        this.isXiaoyu = isXiaoyu;
    }

	public String getAreaCode() {
		return AreaCode;
	}

	public void setAreaCode(String areaCode) {
		AreaCode = areaCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCodeRate() {
		return codeRate;
	}

	public void setCodeRate(String codeRate) {
		this.codeRate = codeRate;
	}

	public String getServicetype() {
		return servicetype;
	}

	public void setServicetype(String servicetype) {
		this.servicetype = servicetype;
	}
	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

}
