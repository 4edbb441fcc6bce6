/*
 * Holds the decoded form of one server reply that bundles many kinds of reference and survey data,
 * with each field bound by Gson to a top-level JSON key through @SerializedName. The no-argument
 * constructor gives most collection fields an empty list before decoding, so keys the reply leaves
 * out still read as empty collections. Four fields get no default and stay null when their key is
 * absent. Callers read the decoded lists through the getters, and every setter stores the given
 * reference directly. No member reads another, so the order of calls does not matter.
 */
package com.dorvenia.retrofit;

import com.google.gson.annotations.SerializedName;
import com.dorvenia.dataclasses.AppSettingsBean;
import com.dorvenia.dataclasses.BAQuestionOptions;
import com.dorvenia.dataclasses.BA_QuestionsBean;
import com.dorvenia.dataclasses.BrandBean;
import com.dorvenia.dataclasses.CompetiterAcivityTypeData;
import com.dorvenia.dataclasses.CompetitorBrandData;
import com.dorvenia.dataclasses.CompetitorCategoryData;
import com.dorvenia.dataclasses.ConditionalQuestionOptions;
import com.dorvenia.dataclasses.Conditional_QuestionsBean;
import com.dorvenia.dataclasses.LocalityBean;
import com.dorvenia.dataclasses.MerchandisingDrivesData;
import com.dorvenia.dataclasses.MerchandisingStoresData;
import com.dorvenia.dataclasses.ModulePlanogramQuesItemBean;
import com.dorvenia.dataclasses.ModulePropositionQuesItemBean;
import com.dorvenia.dataclasses.OptionalQuestionsItemsBean;
import com.dorvenia.dataclasses.SKUData;
import com.dorvenia.dataclasses.SkusChannelsData;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.StoreRarTaggingSummryAndCountBean;
import com.dorvenia.dataclasses.StoresBean;
import com.dorvenia.dataclasses.SubLocalityBean;
import com.dorvenia.dataclasses.VideoBroadcast;
import com.dorvenia.dataclasses.VisitsData;
import com.dorvenia.dataclasses.db.CompetitorsBean;
import com.dorvenia.dataclasses.db.CompetitorsVisibilityToolBean;
import com.dorvenia.dataclasses.db.DBCategoryData;
import com.dorvenia.dataclasses.db.DBChannelData;
import com.dorvenia.dataclasses.db.DashboardKpisBeans;
import com.dorvenia.dataclasses.db.InstructionsData;
import com.dorvenia.dataclasses.db.ModuleItemsBean;
import com.dorvenia.dataclasses.db.ModulePlangramItemsBean;
import com.dorvenia.dataclasses.db.ModulePropositionItemsBean;
import com.dorvenia.dataclasses.db.ModulesBean;
import com.dorvenia.dataclasses.db.OptionalQuestionsBean;
import com.dorvenia.dataclasses.db.VisibilityToolItemsBean;

import java.util.ArrayList;

/**
 * A plain holder with no logic of its own. Gson fills it from a JSON object, and every getter
 * returns the very object held in the field, so a caller that mutates a returned list changes what
 * later callers see.
 */
public class ServerResponceParser {

    /**
     * Not set in the constructor, so this stays null when the reply has no VideoBroadCast key;
     * callers must null-check it before iterating.
     */
    @SerializedName("VideoBroadCast")
    ArrayList<VideoBroadcast> videoBroadCast;

    /**
     * A single object, not a list, and also left null when the AppSettings key is missing from the
     * reply.
     */
    @SerializedName("AppSettings")
    AppSettingsBean appSettingsBean;


    /**
     * Holds one SRQuestions object rather than a list, despite the plural field name; it is null
     * when SRQuestions is absent.
     */
    @SerializedName("SRQuestions")
    SRQuestions storeRarQuestionsBeens;

    /**
     * Another field with no constructor default, so getDashboardKPIs returns null unless the reply
     * carried DashboardKPIs.
     */
    @SerializedName("DashboardKPIs")
    DashboardKpisBeans dashboardKPIs;

    /**
     * Gson matches annotation names to JSON keys exactly and case-sensitively, so this field fills
     * only from "Modules"; a key spelled "modules" would be skipped and the list would stay empty.
     */
    @SerializedName("Modules")
    ArrayList<ModulesBean> modulesList;

    @SerializedName("ModuleItems")
    ArrayList<ModuleItemsBean> modulesItemsList;

    /**
     * Unlike most keys here, this one is lowercase; the annotation must match the server's casing
     * exactly or the list stays at its empty default.
     */
    @SerializedName("categories")
    ArrayList<DBCategoryData> categoryList;

    @SerializedName("skus")
    ArrayList<SKUData> skuList;

    @SerializedName("BAQuestions")
    ArrayList<BA_QuestionsBean> baQuestionsBeen;

    @SerializedName("BAQuestionOptions")
    ArrayList<BAQuestionOptions> baQuestionOptionses;

    @SerializedName("ConditionalQuestions")
    ArrayList<Conditional_QuestionsBean> conditional_questionsBeen;

    @SerializedName("ConditionalQuestionOptions")
    ArrayList<ConditionalQuestionOptions> conditionalQuestionOptionses;

    /**
     * The underscore is part of the key; Gson maps the field only from the literal name
     * "skus_channels".
     */
    @SerializedName("skus_channels")
    ArrayList<SkusChannelsData> skusChannelsList;

    @SerializedName("channels")
    ArrayList<DBChannelData> channelList;

    @SerializedName("OptionalQs")
    ArrayList<OptionalQuestionsBean> optionalQuestionsList;

    @SerializedName("OptionalQsItems")
    ArrayList<OptionalQuestionsItemsBean> optionalQuestionsItemsList;

    /**
     * The key is "PlanogramItems", while the field and element type names carry their own
     * spellings; renaming either Java name is harmless as long as the annotation string stays the
     * same.
     */
    @SerializedName("PlanogramItems")
    ArrayList<ModulePlangramItemsBean> modulesPlanogramItemsList;

    @SerializedName("PropositionItems")
    ArrayList<ModulePropositionItemsBean> modulesPrepositionItemsList;

    @SerializedName("PropositionQuestionItems")
    ArrayList<ModulePropositionQuesItemBean> modulesPropositionQuesItemsList;

    @SerializedName("PlanogramQuestionItems")
    ArrayList<ModulePlanogramQuesItemBean> modulesPlanogramQuesItemsList;

    @SerializedName("Competitors")
    ArrayList<CompetitorsBean> competitorsList;

    @SerializedName("CompetitorsVisibilityTools")
    ArrayList<CompetitorsVisibilityToolBean> competitorVizToolsList;

    @SerializedName("SetOfInstructions")
    ArrayList<InstructionsData> instructionsList;

    @SerializedName("CompetitorBrands")
    ArrayList<CompetitorBrandData> competitorBrandList;

    @SerializedName("ActivityType")
    ArrayList<CompetiterAcivityTypeData> competitorActivityTypeList;

    @SerializedName("MerchandisingDrives")
    ArrayList<MerchandisingDrivesData> merchandisingDrivesDatasList;

    @SerializedName("MerchandisingStores")
    ArrayList<MerchandisingStoresData> merchandisingStoresDatasList;

    @SerializedName("Stores")
    ArrayList<StoreData> storeList;

    @SerializedName("Localities")
    ArrayList<LocalityBean> localityBeens;

    @SerializedName("SubLocalities")
    ArrayList<SubLocalityBean> subLocalityBeens;

    @SerializedName("TaggingStores")
    ArrayList<StoresBean> tagingstoreDatas;

    /**
     * Bound to the literal key "NEWVisits", so a reply that sends visits under another name leaves
     * this list empty rather than failing.
     */
    @SerializedName("NEWVisits")
    ArrayList<VisitsData> visitDataList;

    /**
     * Pre-filled with a new empty bean in the constructor, so a reply without
     * StoreTaggingSummary_NEW yields a default object here instead of null.
     */
    @SerializedName("StoreTaggingSummary_NEW")
    StoreRarTaggingSummryAndCountBean storeTaggingSummaryAndCountBean;

    ArrayList<VisibilityToolItemsBean> visibilityToolItemsBeans;


    /**
     * Also unannotated, so the JSON key it reads is whatever the field name maps to under the Gson
     * naming policy in use.
     */
    ArrayList<CompetitorCategoryData> competitorCategoryList;

    /**
     * Element type AllTargets is used without an import, so it resolves within this package.
     */
    @SerializedName("AllTargets")
    ArrayList<AllTargets> allTargets;

    /**
     * The field name starts with a capital letter, but only the "Brands" annotation decides which
     * key fills it.
     */
    @SerializedName("Brands")
    ArrayList<BrandBean> BrandList;


    /**
     * Gson calls this no-argument constructor before reading fields, so these defaults survive for
     * any key the reply omits and are replaced for any key it includes. videoBroadCast,
     * appSettingsBean, storeRarQuestionsBeens and dashboardKPIs are not set here and start as
     * null.
     */
    public ServerResponceParser() {

        // Each list is created fresh for every instance, so two decoded replies never share a
        // default list.
        modulesList = new ArrayList<ModulesBean>();
        modulesItemsList = new ArrayList<ModuleItemsBean>();
        categoryList = new ArrayList<DBCategoryData>();
        skuList = new ArrayList<SKUData>();
        baQuestionsBeen = new ArrayList<>();
        baQuestionOptionses = new ArrayList<>();
        conditional_questionsBeen = new ArrayList<>();
        conditionalQuestionOptionses = new ArrayList<>();
        skusChannelsList = new ArrayList<SkusChannelsData>();
        channelList = new ArrayList<DBChannelData>();
        optionalQuestionsList = new ArrayList<OptionalQuestionsBean>();
        optionalQuestionsItemsList = new ArrayList<OptionalQuestionsItemsBean>();
        modulesPlanogramItemsList = new ArrayList<ModulePlangramItemsBean>();
        modulesPrepositionItemsList = new ArrayList<ModulePropositionItemsBean>();
        modulesPropositionQuesItemsList = new ArrayList<ModulePropositionQuesItemBean>();
        modulesPlanogramQuesItemsList = new ArrayList<ModulePlanogramQuesItemBean>();
        competitorsList = new ArrayList<CompetitorsBean>();
        competitorVizToolsList = new ArrayList<CompetitorsVisibilityToolBean>();
        instructionsList = new ArrayList<InstructionsData>();
        competitorBrandList = new ArrayList<CompetitorBrandData>();
        competitorActivityTypeList = new ArrayList<CompetiterAcivityTypeData>();
        merchandisingDrivesDatasList = new ArrayList<MerchandisingDrivesData>();
        merchandisingStoresDatasList = new ArrayList<MerchandisingStoresData>();
        storeList = new ArrayList<StoreData>();
        localityBeens = new ArrayList<>();
        subLocalityBeens = new ArrayList<>();
        tagingstoreDatas = new ArrayList<>();
        visitDataList = new ArrayList<>();
        // The only non-list field that gets a default, so getStoreTaggingSummaryAndCountBean does
        // not return null for a reply that lacks its key.
        storeTaggingSummaryAndCountBean = new StoreRarTaggingSummryAndCountBean();
        visibilityToolItemsBeans = new ArrayList<>();
        competitorCategoryList = new ArrayList<>();
        // allTargets and BrandList are defaulted the same way, so getAllTargets and getBrandList
        // return empty lists when those keys are missing.
        allTargets=new ArrayList<>();
        BrandList=new ArrayList<>();
    }


    /**
     * Returns null, not an empty list, when the reply had no VideoBroadCast key, since this field
     * has no constructor default.
     */
    public ArrayList<VideoBroadcast> getVideoBroadCast() {
        return videoBroadCast;
    }

    /**
     * Stores the caller's list reference as is; later changes the caller makes to that list show
     * through getVideoBroadCast.
     */
    public void setVideoBroadCast(ArrayList<VideoBroadcast> videoBroadCast) {
        this.videoBroadCast = videoBroadCast;
    }



    /**
     * May return null, because dashboardKPIs has no constructor default and is set only by Gson or
     * by the setter below.
     */
    public DashboardKpisBeans getDashboardKPIs() {
        return dashboardKPIs;
    }

    public void setDashboardKPIs(DashboardKpisBeans dashboardKPIs) {
        this.dashboardKPIs = dashboardKPIs;
    }

    /**
     * Returns the live list held in BrandList, which starts empty and is replaced when Gson
     * decodes a "Brands" array.
     */
    public ArrayList<BrandBean> getBrandList() {
        return BrandList;
    }

    /**
     * Passing null here replaces the empty default, so getBrandList would then return null.
     */
    public void setBrandList(ArrayList<BrandBean> BrandList) {
        this.BrandList = BrandList;
    }

    public ArrayList<BA_QuestionsBean> getBaQuestionsBeen() {
        return baQuestionsBeen;
    }

    /**
     * Returns the list Gson decoded from "AllTargets", or the empty default when that key was
     * missing.
     */
    public ArrayList<AllTargets> getAllTargets() {
        return allTargets;
    }

    public void setAllTargets(ArrayList<AllTargets> allTargets) {
        this.allTargets = allTargets;
    }

    public void setBaQuestionsBeen(ArrayList<BA_QuestionsBean> baQuestionsBeen) {
        this.baQuestionsBeen = baQuestionsBeen;
    }

    public ArrayList<BAQuestionOptions> getBaQuestionOptionses() {
        return baQuestionOptionses;
    }

    public void setBaQuestionOptionses(ArrayList<BAQuestionOptions> baQuestionOptionses) {
        this.baQuestionOptionses = baQuestionOptionses;
    }

    /**
     * Can return null when the reply had no AppSettings key, because appSettingsBean is never
     * given a default.
     */
    public AppSettingsBean getAppSettingsBean() {
        return appSettingsBean;
    }

    public void setAppSettingsBean(AppSettingsBean appSettingsBean) {
        this.appSettingsBean = appSettingsBean;
    }

    public ArrayList<Conditional_QuestionsBean> getConditional_questionsBeen() {
        return conditional_questionsBeen;
    }

    public void setConditional_questionsBeen(ArrayList<Conditional_QuestionsBean> conditional_questionsBeen) {
        this.conditional_questionsBeen = conditional_questionsBeen;
    }

    public ArrayList<ConditionalQuestionOptions> getConditionalQuestionOptionses() {
        return conditionalQuestionOptionses;
    }

    public void setConditionalQuestionOptionses(ArrayList<ConditionalQuestionOptions> conditionalQuestionOptionses) {
        this.conditionalQuestionOptionses = conditionalQuestionOptionses;
    }

    public ArrayList<ModulesBean> getModulesList() {
        return modulesList;
    }

    public void setModulesList(ArrayList<ModulesBean> modulesList) {
        this.modulesList = modulesList;
    }

    public ArrayList<ModuleItemsBean> getModulesItemsList() {
        return modulesItemsList;
    }

    public void setModulesItemsList(ArrayList<ModuleItemsBean> modulesItemsList) {
        this.modulesItemsList = modulesItemsList;
    }

    public ArrayList<DBCategoryData> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<DBCategoryData> categoryList) {
        this.categoryList = categoryList;
    }

    public ArrayList<SKUData> getSkuList() {
        return skuList;
    }

    public void setSkuList(ArrayList<SKUData> skuList) {
        this.skuList = skuList;
    }

    public ArrayList<SkusChannelsData> getSkusChannelsList() {
        return skusChannelsList;
    }

    public void setSkusChannelsList(ArrayList<SkusChannelsData> skusChannelsList) {
        this.skusChannelsList = skusChannelsList;
    }

    public ArrayList<DBChannelData> getChannelList() {
        return channelList;
    }

    public void setChannelList(ArrayList<DBChannelData> channelList) {
        this.channelList = channelList;
    }

    public ArrayList<OptionalQuestionsBean> getOptionalQuestionsList() {
        return optionalQuestionsList;
    }

    public void setOptionalQuestionsList(ArrayList<OptionalQuestionsBean> optionalQuestionsList) {
        this.optionalQuestionsList = optionalQuestionsList;
    }

    public ArrayList<OptionalQuestionsItemsBean> getOptionalQuestionsItemsList() {
        return optionalQuestionsItemsList;
    }

    public void setOptionalQuestionsItemsList(ArrayList<OptionalQuestionsItemsBean> optionalQuestionsItemsList) {
        this.optionalQuestionsItemsList = optionalQuestionsItemsList;
    }

    public ArrayList<ModulePlangramItemsBean> getModulesPlanogramItemsList() {
        return modulesPlanogramItemsList;
    }

    public void setModulesPlanogramItemsList(ArrayList<ModulePlangramItemsBean> modulesPlanogramItemsList) {
        this.modulesPlanogramItemsList = modulesPlanogramItemsList;
    }

    public ArrayList<ModulePropositionItemsBean> getModulesPrepositionItemsList() {
        return modulesPrepositionItemsList;
    }

    public void setModulesPrepositionItemsList(ArrayList<ModulePropositionItemsBean> modulesPrepositionItemsList) {
        this.modulesPrepositionItemsList = modulesPrepositionItemsList;
    }

    public ArrayList<CompetitorsBean> getCompetitorsList() {
        return competitorsList;
    }

    public void setCompetitorsList(ArrayList<CompetitorsBean> competitorsList) {
        this.competitorsList = competitorsList;
    }

    public ArrayList<CompetitorsVisibilityToolBean> getCompetitorVizToolsList() {
        return competitorVizToolsList;
    }

    public void setCompetitorVizToolsList(ArrayList<CompetitorsVisibilityToolBean> competitorVizToolsList) {
        this.competitorVizToolsList = competitorVizToolsList;
    }

    public ArrayList<InstructionsData> getInstructionsList() {
        return instructionsList;
    }

    public void setInstructionsList(ArrayList<InstructionsData> instructionsList) {
        this.instructionsList = instructionsList;
    }

    public ArrayList<CompetitorBrandData> getCompetitorBrandList() {
        return competitorBrandList;
    }

    public void setCompetitorBrandList(ArrayList<CompetitorBrandData> competitorBrandList) {
        this.competitorBrandList = competitorBrandList;
    }

    public ArrayList<CompetiterAcivityTypeData> getCompetitorActivityTypeList() {
        return competitorActivityTypeList;
    }

    public void setCompetitorActivityTypeList(ArrayList<CompetiterAcivityTypeData> competitorActivityTypeList) {
        this.competitorActivityTypeList = competitorActivityTypeList;
    }

    public ArrayList<MerchandisingDrivesData> getMerchandisingDrivesDatasList() {
        return merchandisingDrivesDatasList;
    }

    public void setMerchandisingDrivesDatasList(ArrayList<MerchandisingDrivesData> merchandisingDrivesDatasList) {
        this.merchandisingDrivesDatasList = merchandisingDrivesDatasList;
    }

    public ArrayList<MerchandisingStoresData> getMerchandisingStoresDatasList() {
        return merchandisingStoresDatasList;
    }

    public void setMerchandisingStoresDatasList(ArrayList<MerchandisingStoresData> merchandisingStoresDatasList) {
        this.merchandisingStoresDatasList = merchandisingStoresDatasList;
    }

    public ArrayList<StoreData> getStoreList() {
        return storeList;
    }

    public void setStoreList(ArrayList<StoreData> storeList) {
        this.storeList = storeList;
    }


    /**
     * Returns the single SRQuestions object or null; unlike most getters here, there is no empty
     * default to fall back on.
     */
    public SRQuestions getStoreRarQuestionsBeens() {
        return storeRarQuestionsBeens;
    }

    public void setStoreRarQuestionsBeens(SRQuestions storeRarQuestionsBeens) {
        this.storeRarQuestionsBeens = storeRarQuestionsBeens;
    }

    /**
     * Never null after construction unless the setter below is passed null, since the constructor
     * supplies a default bean.
     */
    public StoreRarTaggingSummryAndCountBean getStoreTaggingSummaryAndCountBean() {
        return storeTaggingSummaryAndCountBean;
    }

    /**
     * Replaces the default bean; any reference a caller took earlier from the getter still points
     * to the old object.
     */
    public void setStoreTaggingSummaryAndCountBean(StoreRarTaggingSummryAndCountBean storeTaggingSummaryAndCountBean) {
        this.storeTaggingSummaryAndCountBean = storeTaggingSummaryAndCountBean;
    }

    public ArrayList<LocalityBean> getLocalityBeens() {
        return localityBeens;
    }

    public void setLocalityBeens(ArrayList<LocalityBean> localityBeens) {
        this.localityBeens = localityBeens;
    }

    public ArrayList<SubLocalityBean> getSubLocalityBeens() {
        return subLocalityBeens;
    }

    public void setSubLocalityBeens(ArrayList<SubLocalityBean> subLocalityBeens) {
        this.subLocalityBeens = subLocalityBeens;
    }

    public ArrayList<StoresBean> getTagingstoreDatas() {
        return tagingstoreDatas;
    }

    public void setTagingstoreDatas(ArrayList<StoresBean> tagingstoreDatas) {
        this.tagingstoreDatas = tagingstoreDatas;
    }

    public ArrayList<VisitsData> getVisitDataList() {
        return visitDataList;
    }

    public void setVisitDataList(ArrayList<VisitsData> visitDataList) {
        this.visitDataList = visitDataList;
    }

    public ArrayList<VisibilityToolItemsBean> getVisibilityToolItemsBeans() {
        return visibilityToolItemsBeans;
    }

    /**
     * Like every setter here, it keeps the given reference without copying, so the caller and this
     * holder share one list.
     */
    public void setVisibilityToolItemsBeans(ArrayList<VisibilityToolItemsBean> visibilityToolItemsBeans) {
        this.visibilityToolItemsBeans = visibilityToolItemsBeans;
    }

    /**
     * Backed by an unannotated field that is defaulted to an empty list in the constructor, so it
     * is empty unless a matching key or this class's setter fills it.
     */
    public ArrayList<CompetitorCategoryData> getCompetitorCategoryList() {
        return competitorCategoryList;
    }

    public void setCompetitorCategoryList(ArrayList<CompetitorCategoryData> competitorCategoryList) {
        this.competitorCategoryList = competitorCategoryList;
    }

    /**
     * Returns the list decoded from "PropositionQuestionItems", or the constructor's empty list if
     * the key was absent.
     */
    public ArrayList<ModulePropositionQuesItemBean> getModulesPropositionQuesItemsList() {
        return modulesPropositionQuesItemsList;
    }

    public void setModulesPropositionQuesItemsList(ArrayList<ModulePropositionQuesItemBean> modulesPropositionQuesItemsList) {
        this.modulesPropositionQuesItemsList = modulesPropositionQuesItemsList;
    }

    /**
     * Returns the list decoded from "PlanogramQuestionItems", or the empty default when the reply
     * did not carry that key.
     */
    public ArrayList<ModulePlanogramQuesItemBean> getModulesPlanogramQuesItemsList() {
        return modulesPlanogramQuesItemsList;
    }

    /**
     * Swaps in the given list reference; null is accepted and would make the getter above return
     * null.
     */
    public void setModulesPlanogramQuesItemsList(ArrayList<ModulePlanogramQuesItemBean> modulesPlanogramQuesItemsList) {
        this.modulesPlanogramQuesItemsList = modulesPlanogramQuesItemsList;
    }
}
