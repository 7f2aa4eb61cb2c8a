/*
 * Holds the fixed set of emoticon codes, each a text tag in {:name:} form mapped to a drawable,
 * built once in a lazily created shared instance. The map keeps insertion order, and a parallel
 * key list is copied from it in that same order, so position i in the list corresponds to drawable
 * ic_em_i. Callers get both collections directly, not copies, so any change a caller makes is seen
 * by every other user of the instance.
 */
package com.elneria.app.dia.commentDialog;

import com.elneria.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/****
 * 表情库
 */
public class FaceImgLibrary {

	/**
	 * Maps each code to its drawable id; LinkedHashMap is what keeps the 105 entries in the order
	 * they are put.
	 */
	private Map<String, Integer> mFaceMap;
	/**
	 * Keys in map order, filled once at the end of initData for index-based lookup.
	 */
	private List<String> mFaceKeys;
	public static final int NUM = 18;
	private static FaceImgLibrary INSTANCE;

	/**
	 * Private so the only instance comes from getInstance.
	 */
	private FaceImgLibrary() {
		initData();
	}

	private void initData() {
		mFaceMap = new LinkedHashMap<String, Integer>();

		// Every key starts with {: and ends with :} and has no spaces inside, which is the form
		// ImgOperateController's EMOTION_URL pattern matches. A tag of any other form is never
		// turned into an image.
		mFaceMap.put("{:微笑:}", R.drawable.ic_em_0);
		mFaceMap.put("{:撇嘴:}", R.drawable.ic_em_1);
		mFaceMap.put("{:色:}", R.drawable.ic_em_2);
		mFaceMap.put("{:发呆:}", R.drawable.ic_em_3);
		mFaceMap.put("{:得意:}", R.drawable.ic_em_4);
		mFaceMap.put("{:流泪:}", R.drawable.ic_em_5);
		mFaceMap.put("{:害羞:}", R.drawable.ic_em_6);
		mFaceMap.put("{:闭嘴:}", R.drawable.ic_em_7);
		mFaceMap.put("{:睡觉:}", R.drawable.ic_em_8);
		mFaceMap.put("{:大哭:}", R.drawable.ic_em_9);
		mFaceMap.put("{:尴尬:}", R.drawable.ic_em_10);
		mFaceMap.put("{:发怒:}", R.drawable.ic_em_11);
		mFaceMap.put("{:调皮:}", R.drawable.ic_em_12);
		mFaceMap.put("{:龇牙:}", R.drawable.ic_em_13);
		mFaceMap.put("{:惊讶:}", R.drawable.ic_em_14);
		mFaceMap.put("{:难过:}", R.drawable.ic_em_15);
		mFaceMap.put("{:酷:}", R.drawable.ic_em_16);
		mFaceMap.put("{:冷汗:}", R.drawable.ic_em_17);
		mFaceMap.put("{:狂抓:}", R.drawable.ic_em_18);
		mFaceMap.put("{:吐:}", R.drawable.ic_em_19);
		mFaceMap.put("{:偷笑:}", R.drawable.ic_em_20);
		mFaceMap.put("{:可爱:}", R.drawable.ic_em_21);
		mFaceMap.put("{:白眼:}", R.drawable.ic_em_22);
		mFaceMap.put("{:傲慢:}", R.drawable.ic_em_23);
		mFaceMap.put("{:饥饿:}", R.drawable.ic_em_24);
		mFaceMap.put("{:困:}", R.drawable.ic_em_25);
		mFaceMap.put("{:惊恐:}", R.drawable.ic_em_26);
		mFaceMap.put("{:流汗:}", R.drawable.ic_em_27);
		mFaceMap.put("{:憨笑:}", R.drawable.ic_em_28);
		mFaceMap.put("{:大兵:}", R.drawable.ic_em_29);
		mFaceMap.put("{:奋斗:}", R.drawable.ic_em_30);
		mFaceMap.put("{:咒骂:}", R.drawable.ic_em_31);
		mFaceMap.put("{:疑问:}", R.drawable.ic_em_32);
		mFaceMap.put("{:嘘:}", R.drawable.ic_em_33);
		mFaceMap.put("{:晕:}", R.drawable.ic_em_34);
		mFaceMap.put("{:折磨:}", R.drawable.ic_em_35);
		mFaceMap.put("{:衰:}", R.drawable.ic_em_36);
		mFaceMap.put("{:骷髅:}", R.drawable.ic_em_37);
		mFaceMap.put("{:敲打:}", R.drawable.ic_em_38);
		mFaceMap.put("{:再见:}", R.drawable.ic_em_39);
		mFaceMap.put("{:擦汗:}", R.drawable.ic_em_40);
		mFaceMap.put("{:抠鼻:}", R.drawable.ic_em_41);
		mFaceMap.put("{:鼓掌:}", R.drawable.ic_em_42);
		// The longest keys, such as this one, are seven characters, well inside the
		// fifteen-character match limit that ImgOperateController applies.
		mFaceMap.put("{:糗大了:}", R.drawable.ic_em_43);
		mFaceMap.put("{:坏笑:}", R.drawable.ic_em_44);
		mFaceMap.put("{:左哼哼:}", R.drawable.ic_em_45);
		mFaceMap.put("{:右哼哼:}", R.drawable.ic_em_46);
		mFaceMap.put("{:哈欠:}", R.drawable.ic_em_47);
		mFaceMap.put("{:鄙视:}", R.drawable.ic_em_48);
		mFaceMap.put("{:委屈:}", R.drawable.ic_em_49);
		mFaceMap.put("{:快哭了:}", R.drawable.ic_em_50);
		mFaceMap.put("{:阴险:}", R.drawable.ic_em_51);
		mFaceMap.put("{:亲亲:}", R.drawable.ic_em_52);
		mFaceMap.put("{:吓:}", R.drawable.ic_em_53);
		mFaceMap.put("{:可怜:}", R.drawable.ic_em_54);
		mFaceMap.put("{:菜刀:}", R.drawable.ic_em_55);
		mFaceMap.put("{:西瓜:}", R.drawable.ic_em_56);
		mFaceMap.put("{:啤酒:}", R.drawable.ic_em_57);
		mFaceMap.put("{:篮球:}", R.drawable.ic_em_58);
		mFaceMap.put("{:乒乓球:}", R.drawable.ic_em_59);
		mFaceMap.put("{:咖啡:}", R.drawable.ic_em_60);
		mFaceMap.put("{:饭:}", R.drawable.ic_em_61);
		mFaceMap.put("{:猪头:}", R.drawable.ic_em_62);
		mFaceMap.put("{:玫瑰:}", R.drawable.ic_em_63);
		mFaceMap.put("{:凋谢:}", R.drawable.ic_em_64);
		mFaceMap.put("{:示爱:}", R.drawable.ic_em_65);
		mFaceMap.put("{:爱心:}", R.drawable.ic_em_66);
		mFaceMap.put("{:心碎:}", R.drawable.ic_em_67);
		mFaceMap.put("{:蛋糕:}", R.drawable.ic_em_68);
		mFaceMap.put("{:闪电:}", R.drawable.ic_em_69);
		mFaceMap.put("{:炸弹:}", R.drawable.ic_em_70);
		mFaceMap.put("{:刀:}", R.drawable.ic_em_71);
		mFaceMap.put("{:足球:}", R.drawable.ic_em_72);
		mFaceMap.put("{:瓢虫:}", R.drawable.ic_em_73);
		mFaceMap.put("{:便便:}", R.drawable.ic_em_74);
		mFaceMap.put("{:月亮:}", R.drawable.ic_em_75);
		mFaceMap.put("{:太阳:}", R.drawable.ic_em_76);
		mFaceMap.put("{:礼物:}", R.drawable.ic_em_77);
		mFaceMap.put("{:拥抱:}", R.drawable.ic_em_78);
		mFaceMap.put("{:强:}", R.drawable.ic_em_79);
		mFaceMap.put("{:弱:}", R.drawable.ic_em_80);
		mFaceMap.put("{:握手:}", R.drawable.ic_em_81);
		mFaceMap.put("{:胜利:}", R.drawable.ic_em_82);
		mFaceMap.put("{:抱拳:}", R.drawable.ic_em_83);
		mFaceMap.put("{:勾引:}", R.drawable.ic_em_84);
		mFaceMap.put("{:拳头:}", R.drawable.ic_em_85);
		mFaceMap.put("{:差劲:}", R.drawable.ic_em_86);
		mFaceMap.put("{:爱你:}", R.drawable.ic_em_87);
		// Keys are case-sensitive strings, so only the exact lowercase forms {:no:} and {:ok:} are
		// found.
		mFaceMap.put("{:no:}", R.drawable.ic_em_88);
		mFaceMap.put("{:ok:}", R.drawable.ic_em_89);
		mFaceMap.put("{:爱情:}", R.drawable.ic_em_90);
		mFaceMap.put("{:飞吻:}", R.drawable.ic_em_91);
		mFaceMap.put("{:跳跳:}", R.drawable.ic_em_92);
		mFaceMap.put("{:发抖:}", R.drawable.ic_em_93);
		mFaceMap.put("{:怄火:}", R.drawable.ic_em_94);
		mFaceMap.put("{:转圈:}", R.drawable.ic_em_95);
		mFaceMap.put("{:磕头:}", R.drawable.ic_em_96);
		mFaceMap.put("{:回头:}", R.drawable.ic_em_97);
		mFaceMap.put("{:跳绳:}", R.drawable.ic_em_98);
		mFaceMap.put("{:挥手:}", R.drawable.ic_em_99);
		mFaceMap.put("{:激动:}", R.drawable.ic_em_100);
		mFaceMap.put("{:街舞:}", R.drawable.ic_em_101);
		mFaceMap.put("{:献吻:}", R.drawable.ic_em_102);
		mFaceMap.put("{:左太极:}", R.drawable.ic_em_103);
		// This is the last entry; the index runs from 0 up to 104 here, so mFaceKeys has 105
		// items.
		mFaceMap.put("{:右太极:}", R.drawable.ic_em_104);

		mFaceKeys = new ArrayList<String>();
		// Entry-set iteration on a LinkedHashMap follows insertion order, so the list order
		// matches the put calls above.
		for (Map.Entry<String, Integer> entry : mFaceMap.entrySet()) {
			mFaceKeys.add(entry.getKey());
		}
	}

	/**
	 * Returns the live map. An exact-tag lookup, as ImgOperateController does, either gives the
	 * drawable id or misses.
	 */
	public Map<String, Integer> getAllFacesByMap() {
		return mFaceMap;
	}

	public List<String> getAllFaceKeys() {
		return mFaceKeys;
	}

	/**
	 * Synchronized so that concurrent first calls still build the map only once; later calls
	 * return the same instance.
	 */
	public static synchronized FaceImgLibrary getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new FaceImgLibrary();
		}
		return INSTANCE;
	}
}
