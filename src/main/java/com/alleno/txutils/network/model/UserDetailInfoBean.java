/*
 * Plain data holder for one user's detail record: twenty-three private fields, each with a getter
 * and a void setter, and no logic, validation or cross-field checks. Because the names are
 * snake_case, a name-based mapper such as the Gson instance in JsonUtils would map JSON keys
 * spelled exactly like these fields.
 */
package com.alleno.txutils.network.model;

public class UserDetailInfoBean {

    /**
     * id and user_id are separate strings, and nothing in this class keeps them in step, so
     * callers must pick the one their lookup expects.
     */
    private String id;
    /**
     * Held as given, with no format check.
     */
    private String id_card;
    private String szm;
    private String type;
    private String user_id;
    private String zhu_yao_zhen_duan;
    /**
     * age and gender are primitives, so a record built without them reads 0, whereas every String
     * field reads null until it is set.
     */
    private int age;
    /**
     * phone, first_phone and second_phone are independent values; no ordering or uniqueness among
     * them is enforced.
     */
    private String phone;
    private String zhuan_yi;
    private String fang_shi_qi_jian;
    private String username;
    private String first_phone;
    private String second_phone;
    private String she_qu_name;
    private String avatar;
    private String yi_sheng;
    private String di_zhi;
    private String extra;
    private int gender;
    private String name;
    /**
     * indexLabel has no derivation here; whatever relies on it must set it explicitly.
     */
    private String indexLabel;
    /**
     * she_qu_id and she_qu_name are stored independently; setting one does not change the other.
     */
    private String she_qu_id;
    private String yi_sheng_code;

    /**
     * Getters return fields as stored, so any String getter can return null for a field that was
     * never set.
     */
    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDi_zhi() {
        return di_zhi;
    }

    public String getExtra() {
        return extra;
    }

    public String getFang_shi_qi_jian() {
        return fang_shi_qi_jian;
    }

    public String getFirst_phone() {
        return first_phone;
    }

    public int getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getId_card() {
        return id_card;
    }

    public String getIndexLabel() {
        return indexLabel;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSecond_phone() {
        return second_phone;
    }

    public String getShe_qu_id() {
        return she_qu_id;
    }

    public String getShe_qu_name() {
        return she_qu_name;
    }

    public String getSzm() {
        return szm;
    }

    public String getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getYi_sheng() {
        return yi_sheng;
    }

    public String getYi_sheng_code() {
        return yi_sheng_code;
    }

    public String getZhu_yao_zhen_duan() {
        return zhu_yao_zhen_duan;
    }

    public String getZhuan_yi() {
        return zhuan_yi;
    }

    /**
     * Setters return void, unlike the chaining setters in DeviceInfo, so each assignment has to be
     * a separate statement.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDi_zhi(String di_zhi) {
        this.di_zhi = di_zhi;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFang_shi_qi_jian(String fang_shi_qi_jian) {
        this.fang_shi_qi_jian = fang_shi_qi_jian;
    }

    public void setFirst_phone(String first_phone) {
        this.first_phone = first_phone;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setIndexLabel(String indexLabel) {
        this.indexLabel = indexLabel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSecond_phone(String second_phone) {
        this.second_phone = second_phone;
    }

    public void setShe_qu_id(String she_qu_id) {
        this.she_qu_id = she_qu_id;
    }

    public void setShe_qu_name(String she_qu_name) {
        this.she_qu_name = she_qu_name;
    }

    public void setSzm(String szm) {
        this.szm = szm;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setYi_sheng(String yi_sheng) {
        this.yi_sheng = yi_sheng;
    }

    public void setYi_sheng_code(String yi_sheng_code) {
        this.yi_sheng_code = yi_sheng_code;
    }

    public void setZhu_yao_zhen_duan(String zhu_yao_zhen_duan) {
        this.zhu_yao_zhen_duan = zhu_yao_zhen_duan;
    }

    public void setZhuan_yi(String zhuan_yi) {
        this.zhuan_yi = zhuan_yi;
    }
}
