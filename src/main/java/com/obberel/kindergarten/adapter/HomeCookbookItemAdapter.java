/*
 * Fills a ViewPager with pages of a day's menu. Each new page inflates a layout, builds a randomly
 * filled RiliModel, adds one coloured row per dish to five LinearLayout sections, and sets up a
 * praise icon with a like count. The widget fields are overwritten on every instantiateItem call,
 * so setDateView must run right after they are found, and it only affects the newest page. onClick
 * instead reads each page's model and count view from tags on its icon. setContext must be called
 * before any page is created, and setPraise decides whether the icon and count appear at all.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.model.RiliItemItem;
import com.obberel.kindergarten.model.RiliModel;
import com.obberel.kindergarten.tools.ImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 一个简单的pageradapter 
 */
public class HomeCookbookItemAdapter extends PagerAdapter implements View.OnClickListener {
	/** 上下文对象 */
	private Context context;

	/** item组件 */
	private LinearLayout list_content_zao,list_content_jia,list_content_wu,
			list_content_dian,list_content_wan;
	/** 点赞组件 */
	private ImageView iv_praise;

	/** 是否可以点赞 */
	private boolean isPraise;

	/** 赞的人数 */
	private TextView tv_people;

	/** 日历实体 */
	private RiliModel riliModel;

	/**
	 * Read by setDateView only while a page is being built, so pages that already exist keep their
	 * old praise state.
	 */
	public void setPraise(boolean praise) {
		isPraise = praise;
	}

	public void setContext(Context context) {
		this.context = context;
	}


	/**
	 * The model stored here is replaced inside instantiateItem by the result of testDate before
	 * anything reads it.
	 */
	public void setList(RiliModel riliModel) {
		this.riliModel = riliModel;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
	}

	/**
	 * Positions 0 to 999 each get fresh random data, so paging back to a destroyed page shows
	 * different dishes.
	 */
	@Override
	public int getCount() {
		/** 设置成较大的数，使用户看不到边界 */
		return 1000;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key object for a page is the inflated view that instantiateItem returns, so a plain
		// identity check matches it.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object here is the view that instantiateItem returned and added to the container.
		container.removeView((View) object);
	}

	/**
	 * 当ViewPager中页面的创建与销毁只会调用本函数
	 * instantiateItem与destroyItem，只需要重载这两个就行了
	 * 
	 * @param position
	 *            要显示的视图位置
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Inflated without a parent, so the root's own layout_ attributes are dropped and addView
		// gives the page default layout params.
		View view = LayoutInflater.from(context).inflate(R.layout.home_cookbook_item, null);

		iv_praise = (ImageView) view.findViewById(R.id.iv_praise);
		tv_people = (TextView) view.findViewById(R.id.tv_people);
		list_content_zao = (LinearLayout) view.findViewById(R.id.list_content_zao);
		list_content_jia = (LinearLayout) view.findViewById(R.id.list_content_jia);
		list_content_wu = (LinearLayout) view.findViewById(R.id.list_content_wu);
		list_content_dian = (LinearLayout) view.findViewById(R.id.list_content_dian);
		list_content_wan = (LinearLayout) view.findViewById(R.id.list_content_wan);



		// 加载随机生成的数据
		riliModel = testDate();
		// This must come after the findViewById calls above, because setDateView writes into those
		// fields.
		setDateView(riliModel);

		// The tags tie this icon to this page's model and count view. After the next
		// instantiateItem call, the fields point at a later page.
		iv_praise.setTag(R.id.adapterDate,riliModel);
		iv_praise.setTag(R.id.adapterView,tv_people);

		// One listener, the adapter itself, serves the icons of every page.
		iv_praise.setOnClickListener(this);


		container.addView(view);
		return view;
	}



	/**
	 * Appends one inflated row per item to the container: colour 0 gives cookbook_1, and any other
	 * value gives cookbook_2. An empty list adds nothing. The container starts empty because its
	 * page layout was just inflated.
	 */
	private void setView(LinearLayout listView,List<RiliItemItem> list){

		for(int i=0;i<list.size();i++) {
			View view = LayoutInflater.from(context).inflate(R.layout.home_cookbook_item_item, null);
			RelativeLayout rlay_all = (RelativeLayout) view.findViewById(R.id.rlay_all);
			TextView name = (TextView) view.findViewById(R.id.tv_name);
			TextView weight = (TextView) view.findViewById(R.id.tv_weight);
			name.setText(list.get(i).getName());
			weight.setText(list.get(i).getWeight());
			if(list.get(i).getColor()==0) {
				rlay_all.setBackgroundResource(R.color.cookbook_1);
			}else {
				rlay_all.setBackgroundResource(R.color.cookbook_2);
			}

			listView.addView(view);
		}
		listView.invalidate();
	}





	/**
	 * 填充日历数据
	 * @param riliModel
	 */
	public void setDateView(RiliModel riliModel){

		/** 交替设置各条目的背景颜色 */
		int color=0;


		// The colour carries on across all five lists instead of restarting. For example, a list
		// of 2 gets 0,1; the next list of 3 gets 0,1,0; the list after that starts at 1.
		for(int i=0;i<riliModel.getZaoList().size();i++){
			riliModel.getZaoList().get(i).setColor(color);
			if(color==0){
				color=1;
			}else{
				color=0;
			}
		}
		for(int i=0;i<riliModel.getJiaList().size();i++){
			riliModel.getJiaList().get(i).setColor(color);
			if(color==0){
				color=1;
			}else{
				color=0;
			}
		}
		for(int i=0;i<riliModel.getWuList().size();i++){
			riliModel.getWuList().get(i).setColor(color);
			if(color==0){
				color=1;
			}else{
				color=0;
			}
		}
		for(int i=0;i<riliModel.getDianList().size();i++){
			riliModel.getDianList().get(i).setColor(color);
			if(color==0){
				color=1;
			}else{
				color=0;
			}
		}
		for(int i=0;i<riliModel.getWanList().size();i++){
			riliModel.getWanList().get(i).setColor(color);
			if(color==0){
				color=1;
			}else{
				color=0;
			}
		}


		// Colours are assigned before the rows are built, because setView reads getColor from each
		// item.
		setView(list_content_zao,riliModel.getZaoList());
		setView(list_content_jia,riliModel.getJiaList());
		setView(list_content_wu,riliModel.getWuList());
		setView(list_content_dian,riliModel.getDianList());
		setView(list_content_wan,riliModel.getWanList());

		if (isPraise) {
			BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(R.drawable.praise);
			Bitmap bitmap = bd.getBitmap();
			// A value of 1 shows the full-colour bitmap; any other value shows the bitmap after it
			// passes through ImageUtil.getGrayscale.
			if (riliModel.getIsPraise() == 1 ) {
				iv_praise.setImageBitmap(bitmap);
			} else {
				iv_praise.setImageBitmap(ImageUtil.getGrayscale(bitmap));
			}
			// For example, a people value of 41 shows "41人赞".
			tv_people.setText(riliModel.getPeople() + "人赞");
		} else {
			iv_praise.setVisibility(View.GONE);
			tv_people.setVisibility(View.GONE);
		}
	}



	/**
	 * 生成随机数据
	 */
	private RiliModel testDate(){
		// Builds six dish templates, then gives the five sections 2, 3, 4, 4 and 3 copies of
		// randomly chosen templates.
		Random random = new Random();


		List<RiliItemItem> list = new ArrayList<>();
		RiliItemItem riliItemItem = new RiliItemItem();
		riliItemItem.setName("牛奶");
		riliItemItem.setWeight("200.00");

		RiliItemItem riliItemItem2 = new RiliItemItem();
		riliItemItem2.setName("卤鸡蛋");
		riliItemItem2.setWeight("300.00");

		RiliItemItem riliItemItem3 = new RiliItemItem();
		riliItemItem3.setName("橘子");
		riliItemItem3.setWeight("500.00");


		RiliItemItem riliItemItem4 = new RiliItemItem();
		riliItemItem4.setName("红烧狮子头");
		riliItemItem4.setWeight("42.00");

		RiliItemItem riliItemItem5 = new RiliItemItem();
		riliItemItem5.setName("肉末芹菜都");
		riliItemItem5.setWeight("85.00");

		RiliItemItem riliItemItem6 = new RiliItemItem();
		riliItemItem6.setName("大米饭");
		riliItemItem6.setWeight("40.00");

		list.add(riliItemItem);
		list.add(riliItemItem2);
		list.add(riliItemItem3);
		list.add(riliItemItem4);
		list.add(riliItemItem5);
		list.add(riliItemItem6);


		/** 创建实体 */
		RiliModel riliModel = new RiliModel();
		// The like count falls in the range 0 to 299.
		riliModel.setPeople(random.nextInt(300));
		// nextInt(1) only returns 0, so every page starts with the grey icon.
		riliModel.setIsPraise(random.nextInt(1));


		List<RiliItemItem> zaolist = new ArrayList<>();
		// nextInt(list.size()-1) gives 0 to 4, an index into the first five templates. Each pick
		// is copied so that setColor on one row never changes another row taken from the same
		// template.
		zaolist.add(copyItem(list.get(random.nextInt(list.size()-1))));
		zaolist.add(copyItem(list.get(random.nextInt(list.size()-1))));

		List<RiliItemItem> jialist = new ArrayList<>();
		jialist.add(copyItem(list.get(random.nextInt(list.size()-1))));
		jialist.add(copyItem(list.get(random.nextInt(list.size()-1))));
		jialist.add(copyItem(list.get(random.nextInt(list.size()-1))));


		List<RiliItemItem> wulist = new ArrayList<>();
		wulist.add(copyItem(list.get(random.nextInt(list.size()-1))));
		wulist.add(copyItem(list.get(random.nextInt(list.size()-1))));
		wulist.add(copyItem(list.get(random.nextInt(list.size()-1))));
		wulist.add(copyItem(list.get(random.nextInt(list.size()-1))));

		List<RiliItemItem> dianlist = new ArrayList<>();
		dianlist.add(copyItem(list.get(random.nextInt(list.size()-1))));
		dianlist.add(copyItem(list.get(random.nextInt(list.size()-1))));
		dianlist.add(copyItem(list.get(random.nextInt(list.size()-1))));
		dianlist.add(copyItem(list.get(random.nextInt(list.size()-1))));


		List<RiliItemItem> wanlist = new ArrayList<>();
		wanlist.add(copyItem(list.get(random.nextInt(list.size()-1))));
		wanlist.add(copyItem(list.get(random.nextInt(list.size()-1))));
		wanlist.add(copyItem(list.get(random.nextInt(list.size()-1))));


		riliModel.setZaoList(zaolist);
		riliModel.setJiaList(jialist);
		riliModel.setWuList(wulist);
		riliModel.setDianList(dianlist);
		riliModel.setWanList(wanlist);

		return riliModel;
	}


	/**
	 * 复制一个菜品条目（名称和重量）
	 */
	private RiliItemItem copyItem(RiliItemItem riliItemItem){
		// Only weight and name are copied; the colour stays at its default until setDateView
		// assigns it.
		RiliItemItem copy = new RiliItemItem();
		copy.setWeight(riliItemItem.getWeight());
		copy.setName(riliItemItem.getName());

		return copy;
	}



	@Override
	public void onClick(View v) {

		switch (v.getId()){
			// getPeople()+1 is summed as ints before the string is joined, so 41 shows "42人赞". The
			// model's count itself is not changed, so further taps keep showing 42.
			case R.id.iv_praise:
				((ImageView)v).setImageResource(R.drawable.praise);
				// 增加一个点赞数
				((TextView)v.getTag(R.id.adapterView)).setText(((RiliModel)v.getTag(R.id.adapterDate)).getPeople()+1+"人赞");


				break;


			default:
				break;
		}
	}
}
