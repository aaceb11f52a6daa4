/*
 * Keeps one shared, in-memory snapshot of the partner and agent account as public mutable fields,
 * which screens read and assign directly. save writes the profile, cash, bank, wallet and price
 * fields plus the flags to a private SharedPreferences file, and read loads them back, so read
 * must run before the fields reflect a previous session. clean resets those same fields and then
 * saves, so the cleared state persists. The commission totals, the region names and details, and
 * the three lists live only in memory and are never written by save.
 */
package com.talsalia.wandianlm.fx;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/***
 * 好伙伴信息
 */
public class AccountFxInfo {

    /**
     * Used both as the SharedPreferences file name and as the prefix of every key, so level1, for
     * example, is stored under "accountfxinlevel1" in the file "accountfxin".
     */
    private String tag = "accountfxin";
    /**
     * Both handles are fetched again on every save or read call, so no Context is held between
     * calls.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor et;
    /**
     * Created lazily by instance() and then shared, so every screen reads and writes the same
     * object.
     */
    private static AccountFxInfo instance;

    public boolean ispartner = false;//是否是合伙人
    public boolean isagent = false;//是否是代理
    public String y_cash = "0";//昨日收入
    public String d_cash = "0";//到帐
    public String w_cash = "0";//未到账
    public String z_cash = "0";//总收入
    public String nickname = "";//合伙人昵称
    public String icon = "0";//合伙人头像
    public String level_name = "";//合伙人级别
    public String create_time = "";//创建时间
    public String parent_nickname = "";
    public String parent_phone = "";
    public String parent_icon = "";
    /**
     * Stored with putInt and read with getInt, unlike the money fields, which stay strings
     * throughout.
     */
    public int level1 = 0;
    public int level2 = 0;
    public int level3 = 0;
    public String bank_name = "";
    public String bank_num = "";
    public String bank_type = "";
    public String alipay_name = "";
    public String alipay_num = "";
    public String wechat_name = "";
    public String wechat_num = "";
    public String min_price = "0";
    public String max_price = "0";
    public String day_price = "0";
    public String tcf_allcash="0";
    public String tcf_cash="0";
    public String tcf_cashed="0";
    public String tcf_cashing="0";
    public String h_allcash="0";
    public String h_cash="0";
    public String h_cashed="0";
    public String h_cashing="0";
    public String h_uncash="0";
    public String fxyj="0";
    public String tcyj="0";
    public String gkyj="0";
    public String zyj="0";
    public String wtx="0";
    public String txz="0";
    public String ytx="0";
    /**
     * Must hold an integer string, because AddPartnerActivity parses it with Integer.parseInt and
     * treats 1, 2 and 3 as the shen, shi and xian agent levels.
     */
    public String level="0";
    /**
     * Start empty and are never saved or read, so their contents last only while the process runs.
     */
    public List<Partner> sale = new ArrayList<Partner>();
    public List<Partner> order = new ArrayList<Partner>();
    public List<Partner> member = new ArrayList<Partner>();
    /**
     * Region labels and their detail texts, shown by AddPartnerActivity; save and read do not
     * touch them.
     */
    public String shen="";
    public String shi="";
    public String xian="";
    public String shen_xq="";
    public String shi_xq="";
    public String xian_xq="";
    public boolean islowerpwd=false;
    private AccountFxInfo() {

    }


    /**
     * Writes every persisted field in one editor and finishes with commit, which blocks the
     * calling thread until the write completes.
     */
    public void save(Context context) {
        sp = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        et = sp.edit();
        et.putBoolean(tag + "isagent", isagent);
        et.putBoolean(tag + "ispartner", ispartner);
        et.putString(tag + "level", level);
        et.putString(tag + "y_cash", y_cash);
        et.putString(tag + "d_cash", d_cash);
        et.putString(tag + "w_cash", w_cash);
        et.putString(tag + "z_cash", z_cash);
        et.putString(tag + "nickname", nickname);
        et.putString(tag + "icon", icon);
        et.putString(tag + "level_name", level_name);
        et.putString(tag + "create_time", create_time);
        et.putString(tag + "parent_nickname", parent_nickname);
        et.putString(tag + "parent_phone", parent_phone);
        et.putString(tag + "parent_icon", parent_icon);
        et.putInt(tag + "level1", level1);
        et.putInt(tag + "level2", level2);
        et.putInt(tag + "level3", level3);
        et.putString(tag + "bank_name", bank_name);
        et.putString(tag + "bank_num", bank_num);
        et.putString(tag + "bank_type", bank_type);
        et.putString(tag + "alipay_name", alipay_name);
        et.putString(tag + "alipay_num", alipay_num);
        et.putString(tag + "wechat_name", wechat_name);
        et.putString(tag + "wechat_num", wechat_num);
        et.putString(tag + "min_price", min_price);
        et.putString(tag + "max_price", max_price);
        et.putString(tag + "day_price", day_price);
        et.putBoolean(tag + "islowerpwd", islowerpwd);
        et.commit();
    }

    /**
     * Resets the persisted fields and then saves, so a later read returns the cleared values
     * instead of the old ones.
     */
    public void clean(Context context) {
        isagent = false;//是否是代理
        // The cash fields become "0.00" here, not the "0" a fresh instance starts with, which
        // matches the fallback that read uses.
        y_cash = "0.00";//昨日收入
        d_cash = "0.00";//到帐
        w_cash = "0.00";//未到账
        z_cash = "0.00";//总收入
        nickname = "";//合伙人昵称
        icon = "";//合伙人头像
        level_name = "";//合伙人级别
        create_time = "";//创建时间
        parent_nickname = "";
        parent_phone = "";
        parent_icon = "";
        level = "0";
        level1 = 0;
        level2 = 0;
        level3 = 0;
        bank_name = "";
        bank_num = "";
        bank_type = "";
        alipay_name = "";
        alipay_num = "";
        wechat_name = "";
        wechat_num = "";
        min_price = "0";
        max_price = "0";
        day_price = "0";
        islowerpwd=false;
        ispartner = false;


        // Without this save, the old values would come back on the next read.
        save(context);
    }

    /**
     * Each key that is absent falls back to the literal default shown beside it, except level,
     * whose fallback is its current in-memory value.
     */
    public void read(Context context) {
        sp = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        isagent = sp.getBoolean(tag + "isagent", false);
        ispartner = sp.getBoolean(tag + "ispartner", false);
        // If the key was never saved, level keeps whatever it already holds, for example its
        // initial "0".
        level = sp.getString(tag + "level", level);
        y_cash = sp.getString(tag + "y_cash", "0.00");
        d_cash = sp.getString(tag + "d_cash", "0.00");
        w_cash = sp.getString(tag + "w_cash", "0.00");
        z_cash = sp.getString(tag + "z_cash", "0.00");
        nickname = sp.getString(tag + "nickname", "");
        icon = sp.getString(tag + "icon", "");
        level_name = sp.getString(tag + "level_name", "");
        create_time = sp.getString(tag + "create_time", "");
        parent_nickname = sp.getString(tag + "parent_nickname", "");
        parent_phone = sp.getString(tag + "parent_phone", "");
        parent_icon = sp.getString(tag + "parent_icon", "");
        level1 = sp.getInt(tag + "level1", 0);
        level2 = sp.getInt(tag + "level2", 0);
        level3 = sp.getInt(tag + "level3", 0);
        bank_name = sp.getString(tag + "bank_name", "");
        bank_num = sp.getString(tag + "bank_num", "");
        bank_type = sp.getString(tag + "bank_type", "");
        alipay_name = sp.getString(tag + "alipay_name", "");
        alipay_num = sp.getString(tag + "alipay_num", "");
        wechat_name = sp.getString(tag + "wechat_name", "");
        wechat_num = sp.getString(tag + "wechat_num", "");
        min_price = sp.getString(tag + "min_price", "0");
        max_price = sp.getString(tag + "max_price", "0");
        day_price = sp.getString(tag + "day_price", "0");
        islowerpwd=sp.getBoolean(tag+ "islowerpwd", false);
    }

    /**
     * The constructor is private, so this is the only way to get the object; the first call
     * creates it, and every later call returns that same instance.
     */
    public static AccountFxInfo instance() {
        if (instance == null) {
            instance = new AccountFxInfo();
        }
        return instance;
    }
}
