/*
 * Holds one child's health check record, with every measurement, assessment and flag kept as a
 * String. objectFromData builds an instance with a default Gson, which matches JSON keys to field
 * names, so each field name must equal its JSON key. Each field also carries a FieldMeta
 * annotation with a description and an order. The getters and setters only read and write the
 * fields, without parsing or validation.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.obberel.kindergarten.sortable.FieldMeta;

public class  ChildHealthCheckModel{
	/**
	 * Order values run from 1 to 40 with no gaps or repeats, in declaration order; adding or
	 * moving a field keeps that pattern only if the later numbers shift too.
	 */
	@FieldMeta(desc = "班级名称",order = 1)
	private String classesname;
	@FieldMeta(desc = "姓名",order = 2)

	private String stuname;
	@FieldMeta(desc = "性别",order = 3)
	private String sex;
	@FieldMeta(desc = "年龄",order = 4)
	private String age;
	@FieldMeta(desc = "出生日期",order = 5)
	private String birthday;
	@FieldMeta(desc = "体检日期",order = 6)
	private String rday;
	@FieldMeta(desc = "身高",order = 7)
	private String height;
	@FieldMeta(desc = "体重",order = 8)
	private String weight;
	@FieldMeta(desc = "年龄别身高评价",order = 9)
	private String agehe;
	@FieldMeta(desc = "年龄别体重评价",order = 10)
	private String agewe;
	@FieldMeta(desc = "身高别体重评价",order = 11)
	private String hewe;
	/**
	 * hest is the only field with a valuedesc, which lists the two values LIE and STAND.
	 */
	@FieldMeta(desc = "测量方式",order = 12,valuedesc = "LIE,STAND")
	private String hest;
	@FieldMeta(desc = "左眼视力",order = 13)
	private String leye;
	@FieldMeta(desc = "右眼视力",order = 14)
	private String reye;
	@FieldMeta(desc = "肺",order = 15)
	private String lung;
	@FieldMeta(desc = "心脏",order = 16)
	private String heart;
	@FieldMeta(desc = "血色素值",order = 17)
	private String hematin;
	@FieldMeta(desc = "贫血诊断结果",order = 18)
	private String hematindivision;
	/**
	 * car1, car2 and car3 hold counts as text, so a caller must parse them before doing any
	 * arithmetic.
	 */
	@FieldMeta(desc = "龋齿检出颗数",order = 19)
	private String car1;
	@FieldMeta(desc = "龋齿矫治颗数",order = 20)
	private String car2;
	@FieldMeta(desc = "新龋颗数",order = 21)
	private String car3;
	@FieldMeta(desc = "幼儿牙齿检查情况",order = 22)
	private String car;
	@FieldMeta(desc = "肥胖分度",order = 23)
	private String fat;
	@FieldMeta(desc = "营养不良",order = 24)
	private String malnu;
	@FieldMeta(desc = "佝偻病",order = 25)
	private String rickets;
	@FieldMeta(desc = "BMI值",order = 26)
	private String bmi;
	@FieldMeta(desc = "头围",order = 27)
	private String tw;
	@FieldMeta(desc = "面色",order = 28)
	private String face;
	@FieldMeta(desc = "扁桃体",order = 29)
	private String tonsil;
	@FieldMeta(desc = "肝",order = 30)
	private String liver;
	@FieldMeta(desc = "五分法",order = 31)
	private String wufat;
	@FieldMeta(desc = "脾",order = 32)
	private String spleen;
	@FieldMeta(desc = "标准体重",order = 33)
	private String comfat;
	@FieldMeta(desc = "皮肤",order = 34)
	private String skin;
	@FieldMeta(desc = "四肢",order = 35)
	private String limbs;
	@FieldMeta(desc = "步态",order = 36)
	private String butai;
	@FieldMeta(desc = "听力是否检查",order = 37)
	private String ischeck;
	@FieldMeta(desc = "听力筛查方法",order = 38)
	private String tlscff;
	@FieldMeta(desc = "左眼是否是沙眼",order = 39)
	private String islchl;
	@FieldMeta(desc = "右眼是否是沙眼",order = 40)
	private String isrchl;

	public static void Main(String[] args) {

	}

	/**
	 * A new Gson is built on each call; fromJson returns null for null or empty input and throws
	 * JsonSyntaxException for malformed JSON, ignores keys that match no field, and leaves a field
	 * null when its key is absent.
	 */
	public static ChildHealthCheckModel objectFromData(String str) {

		return new Gson().fromJson(str, ChildHealthCheckModel.class);
	}

	/**
	 * Getters hand back the stored String as is, which is null for any key the JSON lacked.
	 */
	public String getClassesname() {
		return classesname;
	}

	public void setClassesname(String classesname) {
		this.classesname = classesname;
	}

	public String getStuname() {
		return stuname;
	}

	public void setStuname(String stuname) {
		this.stuname = stuname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getRday() {
		return rday;
	}

	public void setRday(String rday) {
		this.rday = rday;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getAgehe() {
		return agehe;
	}

	public void setAgehe(String agehe) {
		this.agehe = agehe;
	}

	public String getAgewe() {
		return agewe;
	}

	public void setAgewe(String agewe) {
		this.agewe = agewe;
	}

	public String getHewe() {
		return hewe;
	}

	public void setHewe(String hewe) {
		this.hewe = hewe;
	}

	public String getHest() {
		return hest;
	}

	/**
	 * The setter stores any value, including null, with no check against the LIE and STAND values
	 * listed in the annotation.
	 */
	public void setHest(String hest) {
		this.hest = hest;
	}

	public String getLeye() {
		return leye;
	}

	public void setLeye(String leye) {
		this.leye = leye;
	}

	public String getReye() {
		return reye;
	}

	public void setReye(String reye) {
		this.reye = reye;
	}

	public String getLung() {
		return lung;
	}

	public void setLung(String lung) {
		this.lung = lung;
	}

	public String getHeart() {
		return heart;
	}

	public void setHeart(String heart) {
		this.heart = heart;
	}

	public String getHematin() {
		return hematin;
	}

	public void setHematin(String hematin) {
		this.hematin = hematin;
	}

	public String getHematindivision() {
		return hematindivision;
	}

	public void setHematindivision(String hematindivision) {
		this.hematindivision = hematindivision;
	}

	public String getCar1() {
		return car1;
	}

	public void setCar1(String car1) {
		this.car1 = car1;
	}

	public String getCar2() {
		return car2;
	}

	public void setCar2(String car2) {
		this.car2 = car2;
	}

	public String getCar3() {
		return car3;
	}

	public void setCar3(String car3) {
		this.car3 = car3;
	}

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}

	/**
	 * fat, malnu and rickets hold assessment results as whatever text the JSON sent; no grading or
	 * mapping happens here.
	 */
	public String getFat() {
		return fat;
	}

	public void setFat(String fat) {
		this.fat = fat;
	}

	public String getMalnu() {
		return malnu;
	}

	public void setMalnu(String malnu) {
		this.malnu = malnu;
	}

	public String getRickets() {
		return rickets;
	}

	public void setRickets(String rickets) {
		this.rickets = rickets;
	}

	public String getBmi() {
		return bmi;
	}

	public void setBmi(String bmi) {
		this.bmi = bmi;
	}

	public String getTw() {
		return tw;
	}

	public void setTw(String tw) {
		this.tw = tw;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getTonsil() {
		return tonsil;
	}

	public void setTonsil(String tonsil) {
		this.tonsil = tonsil;
	}

	public String getLiver() {
		return liver;
	}

	public void setLiver(String liver) {
		this.liver = liver;
	}

	public String getWufat() {
		return wufat;
	}

	public void setWufat(String wufat) {
		this.wufat = wufat;
	}

	public String getSpleen() {
		return spleen;
	}

	public void setSpleen(String spleen) {
		this.spleen = spleen;
	}

	public String getComfat() {
		return comfat;
	}

	public void setComfat(String comfat) {
		this.comfat = comfat;
	}

	public String getSkin() {
		return skin;
	}

	public void setSkin(String skin) {
		this.skin = skin;
	}

	public String getLimbs() {
		return limbs;
	}

	public void setLimbs(String limbs) {
		this.limbs = limbs;
	}

	public String getButai() {
		return butai;
	}

	public void setButai(String butai) {
		this.butai = butai;
	}

	/**
	 * ischeck, islchl and isrchl hold yes/no answers as Strings, so their encoding is whatever the
	 * JSON sends, not a Java boolean.
	 */
	public String getIscheck() {
		return ischeck;
	}

	public void setIscheck(String ischeck) {
		this.ischeck = ischeck;
	}

	public String getTlscff() {
		return tlscff;
	}

	public void setTlscff(String tlscff) {
		this.tlscff = tlscff;
	}

	public String getIslchl() {
		return islchl;
	}

	public void setIslchl(String islchl) {
		this.islchl = islchl;
	}

	public String getIsrchl() {
		return isrchl;
	}

	public void setIsrchl(String isrchl) {
		this.isrchl = isrchl;
	}
}
