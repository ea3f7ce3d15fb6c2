/*
 * Holds one child's physical test record as plain text fields and builds it from JSON. Each field
 * carries a FieldMeta annotation whose desc is its display label and whose order gives its
 * position, running 1 through 23 with no gaps. Because FieldMeta is kept at run time, reflection
 * can read these values and sort the fields by order. Measurements and their scores are both
 * stored as String, so nothing here parses, checks or computes a number. objectFromData fills the
 * fields from JSON, and the getters and setters then read and replace them one at a time.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.obberel.kindergarten.sortable.FieldMeta;

/**
 * 小朋友体测数据模型
 */
public class ChildHealthTestModel{

	/**
	 * Order values are unique and consecutive across the class, so a new field needs an unused
	 * order to keep a sort by order well defined.
	 */
	@FieldMeta(desc = "班级名称", order = 1)
	private String classesname; // 班级名称

	@FieldMeta(desc = "姓名", order = 2)
	private String stuname; // 姓名

	@FieldMeta(desc = "性别", order = 3)
	private String sex; // 性别

	@FieldMeta(desc = "出生日期", order = 4)
	private String birthday; // 出生日期

	@FieldMeta(desc = "体检日期", order = 5)
	private String rday; // 体检日期

	@FieldMeta(desc = "身高", order = 6)
	private String height; // 身高

	@FieldMeta(desc = "体重", order = 7)
	private String weight; // 体重

	/**
	 * From here on, each measured value is followed by its score field, and the score takes the
	 * next order: run is 8 and srun is 9, jump is 10 and sjump is 11, and so on up to balancebeam
	 * at 18 and sbalancebeam at 19.
	 */
	@FieldMeta(desc = "10M*2往返跑(秒)", order = 8)
	private String run; // 10M*2往返跑(秒)

	@FieldMeta(desc = "10M*2往返跑(秒)分数", order = 9)
	private String srun; // 10M*2往返跑(秒)分数

	@FieldMeta(desc = "立定跳远(厘米)", order = 10)
	private String jump; // 立定跳远(厘米)

	@FieldMeta(desc = "立定跳远(厘米)分数", order = 11)
	private String sjump; // 立定跳远(厘米)分数

	@FieldMeta(desc = "垒球掷远(米)", order = 12)
	private String softball; // 垒球掷远(米)

	@FieldMeta(desc = "垒球掷远(米)分数", order = 13)
	private String ssoftball; // 垒球掷远(米)分数

	@FieldMeta(desc = "双脚持续跳跃(秒)", order = 14)
	private String djump; // 双脚持续跳跃(秒)

	@FieldMeta(desc = "双脚持续跳跃(秒)分数", order = 15)
	private String sdjump; // 双脚持续跳跃(秒)分数

	@FieldMeta(desc = "坐位体前屈", order = 16)
	private String ante; // 坐位体前屈

	@FieldMeta(desc = "坐位体前屈分数", order = 17)
	private String sante; // 坐位体前屈分数

	@FieldMeta(desc = "走平衡木(秒)", order = 18)
	private String balancebeam; // 走平衡木(秒)

	@FieldMeta(desc = "走平衡木(秒)分数", order = 19)
	private String sbalancebeam; // 走平衡木(秒)分数

	/**
	 * score, levels, sheight and hwscore come after all the measurement pairs and are stored as
	 * given, not derived from the per-item scores.
	 */
	@FieldMeta(desc = "总分", order = 20)
	private String score; // 总分

	@FieldMeta(desc = "测试评级", order = 21)
	private String levels; // 测试评级

	@FieldMeta(desc = "身高/年龄", order = 22)
	private String sheight; // 身高/年龄

	@FieldMeta(desc = "身体素质", order = 23)
	private String hwscore; // 身体素质

	public static void Main(String[] arrys) {

	}

	/**
	 * 将json字符串转化成ChildHealthTestModel对象
	 * 
	 * @param json
	 *            json字符串
	 * @return ChildHealthTestModel对象
	 */
	public static ChildHealthTestModel objectFromData(String json) {
		// A new Gson is built on each call and matches JSON keys to these field names. For
		// example, {"stuname":"A","run":6.5} sets stuname to A and run to 6.5 as text, and leaves
		// every other field null. A null input yields null, and malformed JSON throws
		// JsonSyntaxException.
		return new Gson().fromJson(json, ChildHealthTestModel.class);
	}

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

	public String getRun() {
		return run;
	}

	public void setRun(String run) {
		this.run = run;
	}

	public String getSrun() {
		return srun;
	}

	public void setSrun(String srun) {
		this.srun = srun;
	}

	public String getJump() {
		return jump;
	}

	public void setJump(String jump) {
		this.jump = jump;
	}

	public String getSjump() {
		return sjump;
	}

	public void setSjump(String sjump) {
		this.sjump = sjump;
	}

	public String getSoftball() {
		return softball;
	}

	public void setSoftball(String softball) {
		this.softball = softball;
	}

	public String getSsoftball() {
		return ssoftball;
	}

	public void setSsoftball(String ssoftball) {
		this.ssoftball = ssoftball;
	}

	public String getDjump() {
		return djump;
	}

	public void setDjump(String djump) {
		this.djump = djump;
	}

	public String getSdjump() {
		return sdjump;
	}

	public void setSdjump(String sdjump) {
		this.sdjump = sdjump;
	}

	public String getAnte() {
		return ante;
	}

	public void setAnte(String ante) {
		this.ante = ante;
	}

	public String getSante() {
		return sante;
	}

	public void setSante(String sante) {
		this.sante = sante;
	}

	public String getBalancebeam() {
		return balancebeam;
	}

	public void setBalancebeam(String balancebeam) {
		this.balancebeam = balancebeam;
	}

	public String getSbalancebeam() {
		return sbalancebeam;
	}

	public void setSbalancebeam(String sbalancebeam) {
		this.sbalancebeam = sbalancebeam;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getLevels() {
		return levels;
	}

	public void setLevels(String levels) {
		this.levels = levels;
	}

	public String getSheight() {
		return sheight;
	}

	public void setSheight(String sheight) {
		this.sheight = sheight;
	}

	public String getHwscore() {
		return hwscore;
	}

	public void setHwscore(String hwscore) {
		this.hwscore = hwscore;
	}

}
