/*
 * Loads question definitions and question lists from two XML files into static maps, then builds
 * filtered, numbered question lists on request. initiate walks the children of each file's root
 * through initXmlTag. initXmlTag recurses into paper and customer elements and holds their
 * attributes in static fields while their children are read. Question elements go into map by id,
 * and list elements go into classify under a paperId_customerType_templateType key. getQuestList
 * looks up that key, drops excluded, gender-bound and age-bound ids, and copies and numbers each
 * cached Quest. The exclusion and unnumbered id strings are set beforehand through the two
 * setters, and every getQuestList call clears them.
 */
package com.n22.nci.policy;

import com.n22.nci.frame.Path;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gallalix.project.sfa.customer.Customer;
import gallalix.tool.util.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 用来把question.xml和question_classify.xml文件装载进内存,并且知道什么xml中的节点转换为什么类型的Quest
 */
public class QuestMgr {

	//初始化
	public static void initiate() {
		// The file paths are set only here, so this no-argument form must run before QUESTION_PATH
		// is read; initiate(File) does not set them.
		initPath();

		try {
			// Both files share one try, so if reading question.xml throws, question_classify.xml
			// is never read. A missing file gives a null node list, which initXmlTag skips.
			initXmlTag(getNodeList(QUESTION_PATH));
			initXmlTag(getNodeList(QUESTION_CLASSIFY_PATH));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	public static void initiate(File file) {
		try {
			// Adds to the same static maps without clearing them, so ids or keys repeated in this
			// file replace the entries already loaded.
			initXmlTag(getNodeList(file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//处理xml文件初始化初始化list和map
	private static void initXmlTag(NodeList nodeList) throws Exception{
		if(nodeList != null){
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				// Text and comment nodes between elements have names such as #text, match none of
				// the tags below and are skipped.
				String tag = node.getNodeName();
						
				if ("question".equals(tag)) {
					disposeQuestionNode(node);
				}
				
				else if("paper".equals(tag)){
					// paperId is context only for the list nodes inside this subtree. It is reset
					// to null afterwards, so a list outside any paper throws in
					// disposeQuestIdList.
					paperId = XmlUtil.getValue(node,"id");
					initXmlTag(node.getChildNodes());
					paperId = null;
				}
				
				else if ("customer".equals(tag)) {
					// A missing or unknown type maps to 0, which makes every list under this
					// customer throw. The field is reset to 0 rather than to an outer value, so
					// customer elements are not meant to nest.
					customerType = getCustomerType(XmlUtil.getValue(node ,"type"));
					initXmlTag(node.getChildNodes());
					customerType = 0;
				}
				
				else if("list".equals(tag)){
					disposeQuestIdList(node);
				}
				
			}
		}
	}
	
	//得到节点集合
	private static NodeList getNodeList(String pXmlPath) {
		NodeList nodeList = null;
		File file = new File(pXmlPath);
		if (!file.exists()) {
			return null;
		}

		nodeList = getNodeList(file);

		return nodeList;
	}
		
	private static NodeList getNodeList(File file) {
		NodeList nodeList = null;
		try {
			Document doc = XmlUtil.read(file);
			Element root = doc.getDocumentElement();
			nodeList = root.getChildNodes();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nodeList;
	}

	
	/**==================
	*    以下为分类题目
	*==================*/
	
	// 名称由paperId,customerType,templateType组成，Value为ID的数组
	private static Map<String, String[]> classify = new HashMap<String, String[]>();

	//被排除的问题id和不编号的问题id
	private static String colationIds = null;
	private static String sequenceIds = null;

	
	/**==================
	*    以下私有静态
	*==================*/
	private static HashMap<String, Quest> map = new HashMap<String, Quest>();
	
	//question.xml的路径
	private static String QUESTION_PATH = null;
	
	//question_classify.xml的路径
	private static String QUESTION_CLASSIFY_PATH = null;
	
	private static String paperId = null;
	
	private static int customerType = 0;
	
	/* 特殊题目如下所示：
	 * 1．婴孩问题，根据被保人年龄决定是否显示
	 * 2．女性问题，根据被保人性别决定是否显示
	 */
	public static final String BABY_QUEST_ID = "|16|16.1|16.2|16.3|360|361|362|363|";
	public static final String WOMAN_QUEST_ID = "|15|15.1|15.2|15.3|15.4|18|18.1|18.2|18.3|311|331|332|333|334|355|356|357|358|359|";
	
	/*
	 * 1.问题XML:QUESTION_PATH文件为questionXML的路径
	 * 2.问题分类XML:QUESTION_CLASSIFY_PATH为questionClassifyXML的路径
	 */
	private static void initPath(){
		QUESTION_PATH = Path.getPolicyPath() + "question.xml";
		QUESTION_CLASSIFY_PATH = Path.getPolicyPath()+ "question_classify.xml";
	}
	
	/**
	 * 解析question_classify.xml中type问题数组
	 * @param node
	 * @throws Exception 
	 */
	private static void disposeQuestIdList(Node node) throws Exception{
		//1.判断问题所属的模板;2.问题ID数组;
		int templateType = getTemplateType(XmlUtil.getValue(node ,"type"));
		String valueStr = XmlUtil.getValue(node, "value");
		
		if(valueStr == null){
			throw new Exception("question_classfiy.xml中的List节点下的value值或showId值为空。");
		}
		
		// The value is split on commas without trimming, so "1, 2" yields the id " 2", which
		// matches no key in map.
		String[] questList = valueStr.split(",");
		
		// The value is checked before the context, so a list with no value reports that error
		// first. Unknown type strings have already become 0 and are rejected here.
		if(paperId == null || customerType == 0 || templateType == 0){
			throw new Exception("question_classfiy.xml中的节点paper id属性为空," +
					"或者customer节点type属性为空，或者list节点type为空");
		}
		
		// Example: paper id A, customer INSURED and list HEALTH give "A_" + Policy.INSURED + "_2".
		// A later list with the same three parts replaces this array.
		String key = paperId + "_" + customerType + "_" + templateType ;
		
		classify.put(key, questList);
	}
	
	/**
	 * 解析单个Question项
	 * @param node
	 */
	private static void disposeQuestionNode(Node node){
		
		String questionTypeStr = XmlUtil.getValue(node, "type");
		String id = XmlUtil.getValue(node, "id");
		int questionType = getQuestionType(questionTypeStr);

		Quest quest = new Quest();

		quest.setId(id);
		quest.setQuestStyle(questionType);
		quest.setDesc(XmlUtil.getValue(node, "desc"));
		quest.setQuestVersion(XmlUtil.getValue(node, "version"));
		quest.setQuestCode(XmlUtil.getValue(node, "code"));

		// A question without an id is built but never stored, and a repeated id overwrites the
		// earlier Quest.
		if(id != null){
			map.put(id, quest);
		}
	}
	
	/**
	 * 获取指定分类下的问题，跳过被排除的、女性和婴孩问题，并为需要编号的问题编号
	 * 
	 * @param paperId
	 * @param custType
	 * @param templType
	 * @return
	 */
	public static List<Quest> getQuestList(String paperId,int custType,int templType, Customer customer){
		// number counts only the questions that get numbered, so titles and sequenceIds entries do
		// not use one up.
		int number = 1;    
		List<Quest> questList = new ArrayList<Quest>();

		// This must match the key built in disposeQuestIdList, with custType and templType passed
		// as the int codes, not the XML strings.
		String key = paperId + "_" + custType + "_" + templType;
		String[] quest_ids = classify.get(key);
		
		// The filters hold for this call only, also when it finds no list.
		if(quest_ids == null || quest_ids.length == 0){
			QuestMgr.colationIds = null;
			QuestMgr.sequenceIds = null;
			return questList;
		}
		for(int i = 0; i < quest_ids.length; i++){
			Quest quest = null;
			String questId = quest_ids[i];
			
			if(QuestMgr.colationIds != null){
				// Ids are wrapped in pipes, so id 1 matches |1| but not |15| or |1.1|.
				if(QuestMgr.colationIds.indexOf("|" + questId + "|") > -1){
					continue;
				}
			}
			
			// Example: id 360 is a baby id, so it is skipped for an insured aged 5 and kept for
			// one aged 2.
			if(isCheckWoMan(customer,questId) || isCheckBaby(customer,questId)){
				continue;
			}
						
			// Ids listed in classify but absent from map are skipped without notice and take no
			// number.
			Quest cached = QuestMgr.getQuest(quest_ids[i]);
			
			if(cached != null){
				// Each list numbers its own copy, so neither the cache nor an earlier list changes.
				quest = new Quest();
				quest.setId(cached.getId());
				quest.setQuestStyle(cached.getQuestStyle());
				quest.setDesc(cached.getDesc());
				quest.setQuestVersion(cached.getQuestVersion());
				quest.setQuestCode(cached.getQuestCode());
				// Built before the checks below, but only applied, and number only incremented,
				// when the question is actually numbered.
				String showNumber = String.valueOf(number);	
				questList.add(quest);

				//sequenceIds：必须录入号不多加
				if(QuestMgr.sequenceIds != null && QuestMgr.sequenceIds.indexOf("|" + questId + "|") > -1){
					continue;
				}
				if(Quest.TITLE == quest.getQuestStyle()){//标题类题目不编号
					continue;
				}
				// Trace: ids a, t, b where t is a TITLE give a the number 1, leave t unnumbered
				// and give b the number 2, with error text naming item 2.
				quest.setShowNumber(showNumber);
				quest.setShowError("第" + number + "项未录入完整。");
				number ++;
			}
		}
		
		// Because both fields are cleared here, each setter call affects only the next
		// getQuestList. The setters must be called again before every call that needs filtering.
		QuestMgr.colationIds = null;
		QuestMgr.sequenceIds = null;
		
		return questList;
	}
	
	public static Quest getQuest(String id){
		return map.get(id);
	}

	private static int getQuestionType(String pQuestionTypeStr) {
		if ("COMMON".equals(pQuestionTypeStr)) {
			return Quest.COMMON;
		} else if ("SPECIAL".equals(pQuestionTypeStr)) {
			return Quest.SPECIAL;
		} else if ("TITLE".equals(pQuestionTypeStr)) {
			return Quest.TITLE;
		} else {
			// A missing or unknown type string falls back to SPECIAL.
			return Quest.SPECIAL;
		}
	}	
	
	//======================================
	//question_classify.xml 用的到参数
	//COUNTERMAN柜面,TESTVOLUME录入量,SPECIALTIPS特殊提示

	private static int getCustomerType(String pCustomerType){
		int custType = 0;
		
		if("APPLICANT".equals(pCustomerType)){ 	//投保人
			custType = Policy.APPLICANT;
		}else if("INSURED".equals(pCustomerType)){//被保险人
			custType = Policy.INSURED;
		}else if("COUNTERMAN".equals(pCustomerType)){//柜面
			custType = Policy.COUNTERMAN;
		}else if("TESTVOLUME".equals(pCustomerType)){//录入量
			custType = Policy.TESTVOLUME;
		}else if("SPECIALTIPS".equals(pCustomerType)){//特殊提示
			custType = Policy.SPECIALTIPS;
		}else if("QUESTIONNAIRE".equals(pCustomerType)){//问卷调查
			custType = Policy.QUESTIONNAIRE;
		}else if("PERSON_ABROAD_QUESTIONNAIRE".equals(pCustomerType)){//个人境外问卷
			custType = Policy.PERSON_ABROAD_QUESTIONNAIRE;
		}else if("QUESTIONSPORT".equals(pCustomerType)){//运动问卷
			custType = Policy.QUESTIONSPORT;
		}
		
		// Returns 0 for an unknown or missing type, and disposeQuestIdList rejects 0.
		return custType;
	}
	
	private static int getTemplateType(String pTemplate){
		int templType = 0;
		
		if("YINDAI_4".equals(pTemplate)){
			templType = Quest.YINDAI_4;	
		}else if("YINDAI_3".equals(pTemplate)){
			templType = Quest.YINDAI_3;
		}else if("YINDAI_2".equals(pTemplate)){
			templType = Quest.YINDAI_2;
		}else if("YINDAI_1".equals(pTemplate)){
			templType = Quest.YINDAI_1;			
		}else if("KANG_JJS".equals(pTemplate)){
			templType = Quest.KANG_JJS;			
		}else if("HEALTH".equals(pTemplate)){	//健康告知
			// HEALTH and FINANCE use literal codes rather than Quest constants, so callers of
			// getQuestList must pass these same numbers.
			templType = 2;
		}else if("FINANCE".equals(pTemplate)){	//财务
			templType = 1;
		}else if("COUNTERMAN".equals(pTemplate)){		//柜面
			templType = Quest.COUNTERMAN;
		}else if("TESTVOLUME".equals(pTemplate)){		//录入量
			templType = Quest.TESTVOLUME;
		}else if("SPECIALTIPS".equals(pTemplate)){		//特殊提示
			templType = Quest.SPECIALTIPS;
		}else if("QUESTIONNAIRE".equals(pTemplate)){		//问卷调查
			templType = Quest.QUESTIONNAIRE;
		}else if("PERSON_ABROAD_QUESTIONNAIRE".equals(pTemplate)){		//个人境外问卷
			templType = Quest.PERSON_ABROAD_QUESTIONNAIRE;
		}else if("QUESTIONSPORT".equals(pTemplate)){		//运动问卷
			templType = Quest.QUESTIONSPORT;
		}
		
		return templType;
	}
	
	//若性别代码为1，并且题目编号为女性问题，则返回true
	public static boolean isCheckWoMan(Customer customer, String questId){
		// customer is read only when questId is in WOMAN_QUEST_ID, so it must be non-null for
		// those ids.
		boolean isTrue = WOMAN_QUEST_ID.indexOf("|" + questId + "|") > -1;
		
		if(isTrue){
			int genderCode = customer.getGenderCode();
			return genderCode == 1;
		}
		
		return false;
	}
	
	//若题目为婴孩问题且被保人年龄大于3岁，则返回true
	public static boolean isCheckBaby(Customer customer, String questId){
		boolean isTrue = BABY_QUEST_ID.indexOf("|" + questId + "|") > -1;
		
		if(isTrue){
			int age = customer.getAge();
			// The test is strictly greater, so an insured aged exactly 3 still sees the question.
			return age > 3;
		}
		
		return false;
	}

	//set colationIds
	public static void setColationIds(String colationIds) {
		if(colationIds != null){
			// Pipes are added only at the ends, so several ids must already be joined with a pipe;
			// for example, 5|7 becomes |5|7|. A null argument leaves the previous value in place.
			QuestMgr.colationIds = colationIds.startsWith("|") && colationIds.endsWith("|") ?
					colationIds : "|" + colationIds + "|";
		}
	}

	//set sequenceIds
	public static void setColationSequenceIds(String sequenceIds) {
		if(sequenceIds != null){
			// Wraps the ids the same way as setColationIds; these ids still appear in the list but
			// get no number.
			QuestMgr.sequenceIds = sequenceIds.startsWith("|") && sequenceIds.endsWith("|") ?
					sequenceIds : "|" + sequenceIds + "|";
		}
	}
}
