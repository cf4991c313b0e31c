/*
 * Flat holder for one feed entry that can be a question, a company post or an investor-relations
 * attachment, with the fields of all three side by side. Three converters copy the matching subset
 * into a QuestionItem, a CompanyNewsItem or an InvestorRelationItem. Lists are shared with the
 * result rather than copied, so changing one changes the other.
 */
package rallaren.irm.mobile.data;

import java.util.ArrayList;

public class MyModuleItemObject {
	//互动
	public String questionId;
	public String questionContent;
	public String questionDate;
	public String questionTime;
	public int questionPort;
	public ArrayList<ApiReply> apiReplies;
	public ArrayList<ApiReply> replies;
	
	//互动 公用
	public String shortName;
	public String companyLogo;
	public int status;
	public String content;
	public String account;
	
	public String isConcerned;
	public int favoriteCount;
	public String groupId;
	public String praiseCount; 
	public String stocktype;
	public String publishId;
	/**
	 * One of three candidate sources for a post's nested items. toCompanyNewsItem prefers
	 * canceItems, then cancelPublish, then this list.
	 */
	public ArrayList<CompanyNewsItem> canceledCompanyVoice = new ArrayList<CompanyNewsItem>();
	
	public int assistCount; 
	public String id; 
	public String stockCode;
	public int isCheck; 
	public String questioner;
	public String logoPath; 
	public int attentionCount; 
	public String questionerLogo; 
	
	public ArrayList<CompanyNewsItem> canceItems = new ArrayList<CompanyNewsItem>();
	public ArrayList<CompanyNewsItem> cancelPublish = new ArrayList<CompanyNewsItem>();
	
	/**
	 * stockcode and stockCode are separate fields. toCompanyNewsItem copies both, toQuestionItem
	 * uses only stockCode, and toInvestorRelationItem uses only stockcode.
	 */
	public String stockcode;
	public String createDate; 
	public String miniImgPath; 
	public String imagePath; 
	public String bigImagePath; 
	public String logoUrl; 
	
	public String attachType;
	public String logo;
	public String title;
	public String attachUrl;
	public String attachSize;
	public String releaseDate;
	public int downloadedPercent;
	
	/**
	 * Copies the question fields into a new QuestionItem. apiReplies and replies are passed as the
	 * same list references.
	 */
	public QuestionItem toQuestionItem(){
		QuestionItem item = new QuestionItem();
		item.questionId = this.questionId;
		item.id = this.id;
		item.stockCode = this.stockCode;
		item.attentionCount = this.attentionCount;
		item.questionContent = this.questionContent;
		item.content = this.content;
		item.isCheck = this.isCheck;
		item.assistCount = this.assistCount;
		item.questioner = this.questioner;
		item.questionerLogo = this.questionerLogo;
		item.questionTime = this.questionTime;
		item.questionDate = this.questionDate;
		item.questionPort = this.questionPort;
		item.companyLogo = this.companyLogo;
		item.logoPath = this.logoPath;
		item.shortName = this.shortName;
		item.apiReplies = this.apiReplies;
		item.replies = this.replies;
		item.account = this.account;
		return item;
	}
	
	public CompanyNewsItem toCompanyNewsItem(){
		CompanyNewsItem item = new CompanyNewsItem();
		
		item.content = this.content;
		item.stockcode = this.stockcode;
		item.stockCode = this.stockCode;
		item.shortName = this.shortName;
		item.stocktype = this.stocktype;
		item.groupId = this.groupId;
		item.publishId = this.publishId;

		item.praiseCount = this.praiseCount;
		// Turns the int count into text, so 12 becomes "12" and 0 becomes "0". The result is never
		// null.
		item.attentionCount = attentionCount+"";
		
		item.favoriteCount = this.favoriteCount;
		item.miniImgPath = this.miniImgPath;
		item.imagePath = this.imagePath;
		item.bigImagePath = this.bigImagePath;
		item.companyLogo = this.companyLogo;
		item.logoUrl = this.logoUrl;
		item.createDate = this.createDate;
		item.isConcerned = this.isConcerned;
		// Default choice, replaced below when canceItems or cancelPublish has entries. For
		// example, if canceItems is empty and cancelPublish holds two items, the result gets
		// cancelPublish.
		item.canceledCompanyVoice = this.canceledCompanyVoice;
		
		if(canceItems!=null&&canceItems.size()>0){
			item.canceledCompanyVoice = this.canceItems;
		}else if(cancelPublish!=null&&cancelPublish.size()>0){
			item.canceledCompanyVoice = this.cancelPublish;
		}
		return item;
	}
	
	/**
	 * Copies downloadedPercent and status across directly, unlike InvestorRelationItem's Parcel
	 * constructor.
	 */
	public InvestorRelationItem toInvestorRelationItem(){
		InvestorRelationItem item = new InvestorRelationItem();
		
		item.stockcode = this.stockcode;
		item.title = this.title;
		item.attachType = this.attachType;
		item.releaseDate = this.releaseDate;
		item.attachUrl = this.attachUrl;
		item.attachSize = this.attachSize;
		item.shortName = this.shortName;
		item.logo = this.logo;
		
		item.downloadedPercent = this.downloadedPercent;
		item.status = this.status;
		return item;
	}
}
