/*
 * Holds the on-device SQLite schema: table and column names as public string constants, the CREATE
 * and ALTER statements built from them, and one helper instance that the rest of the code reaches
 * through getInstance. SQLiteOpenHelper calls onCreate when the database has no schema yet.
 * onCreate creates each table and then applies the column additions that upgrades also apply.
 * SQLiteOpenHelper calls onUpgrade when the stored version is below VERSION. onUpgrade runs a
 * switch keyed on the new version, then a long run of individually guarded statements, and finally
 * clears a sync flag in LocalStoragePreferences. The statement strings are instance fields read by
 * both paths. RecoverDatabase closes the helper and overwrites the database file with a copy taken
 * from external storage.
 */
package com.dorvenia.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ErrorLogBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * @apiNote all database tables are mentioned here
 */
@SuppressWarnings("All")
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Passed to SQLiteOpenHelper as the schema version. When a device's stored version is lower,
     * the helper calls onUpgrade(db, stored, 48) on the next open, so a device at 47 gets
     * onUpgrade(db, 47, 48). A fresh install runs onCreate and is stamped 48 without ever entering
     * onUpgrade. Any statement added to onUpgrade reaches existing devices only if this number is
     * raised as well.
     */
    private static int VERSION = 48;

    /**
     * Cached helper handed out by getInstance. It is replaced only when it is still null or when
     * its writable database reports that it is closed.
     */
    private static DatabaseHelper instance = null;
    /**
     * File name of the database inside the app's databases directory. The constructor and
     * RecoverDatabase both resolve the file from it. Renaming it leaves the old file untouched,
     * and the helper starts a new empty database that onCreate fills.
     */
    private static String DATABASE_NAME = "dorvenia_db";
    private static final String TAG = "DatabaseHelper";


    /**
     * Table names are spliced straight into the SQL below. Renaming a constant changes what
     * onCreate creates on new installs. onUpgrade never renames tables, so upgraded devices keep
     * the table under its old name.
     */
    public static final String TABLE_STORE_TAGGING_SUMMARY = "store_tagging_summary";
    public static final String TABLE_ERRORS_LOG = "errors_log";
    public static final String TABLE_LOCALITY = "Locality";
    public static final String TABLE_SUB_LOCALITY = "SubLocality";
    public static final String TABLE_RAW_STORES = "stores_raw";
    public static final String TABLE_SALES_SUMMARY = "salesSummary";
    public static final String TABLE_VIDEO_TO_UPLOAD = "videos";
    public static final String TABLE_AUDIO_TO_UPLOAD = "audio";
    public static final String TABLE_IMAGES_TO_UPLOAD = "imagesToUpload";

    /**
     * The options table is created in onCreate from literal text, not from this constant, so the
     * two must be kept equal by hand.
     */
    public static final String TABLE_OPTIONS = "options";
    public static final String TABLE_ACTIVITY_LOGS = "ActivityLogs";
    public static final String TABLE_STORE_RAR_QUESTIONS = "store_rar_questions";
    public static final String TABLE_STORE_RAR_ANSWERS = "store_rar_answers";
    public static final String TABLE_KPIS_PERFORMANCE = "Performance";
    public static final String TABLE_KPIS_ATTENDANCE = "Attendance";
    public static final String TABLE_TOWNS = "regions_towns";
    public static final String TABLE_AUDITOR_LOCATION = "auditorLoc";
    public static final String TABLE_VIDEOBROADCAST = "VideoBroadcast";
    /**
     * From here several names are non-final statics. The query strings further down are instance
     * fields, so they read these values when a helper is constructed. Reassigning one before
     * construction would change the schema text that instance runs.
     */
    public static String TABLE_DAY_START = "DayStart";
    public static String TABLE_BA_QUESTION = "BaQuestions";
    public static String TABLE_BA_ANSWERS = "BaAnswers";
    public static String TABLE_BA_CUSTOMERS = "BaCustomers";
    public static String TABLE_BA_QUESTION_OPTIONS = "BAQuestionOptions";
    /**
     * Stored as a TEXT column of the visit table; see the visit CREATE text in onCreate.
     */
    public static String COLUMN_COMPOSIT_ID = "comp_visit_id";

    public static String TABLE_COMPETITORS_VISIBILITY_TOOLS = "CompetitorsVisibilityTools";
    public static String TABLE_COMPETITER_CATEGORIES = "CompetitorCategories";
    public static String TABLE_COMPETITER_BRANDS = "CompetitorBrands";
    public static String TABLE_COMPETITER_ACTIVITY_TYPE = "ActivityType";
    public static String TABLE_COMPETITER_UPDATE_ANSWER = "Competitor_update_answer";
    public static String TABLE_MERCHANDISING_DRIVE = "MerchandisingDrive";
    public static String TABLE_MERCHANDISING_STORE = "MerchandisingStores";
    public static String TABLE_MERCHANTDISING_DRIVE_ANSWER = "MerchandisingDrive_Answer";
    public static String TABLE_BRAND = "Brand";
    public static String TABLE_SpotSale = "SpotSale";
    public static String TABLE_QuestionSale_Answer = "QuestionSaleAnswer";
    /**
     * Same text as COLUMN_STATUS. In stores_raw this column defaults to 1 when an insert leaves it
     * out.
     */
    public static final String COLUMN_STORE_STATUS = "Status";

    /**
     * Several constants below resolve to identical text. For example, COLUMN_ID,
     * COLUMN_ACTIVITY_LOG_ID, COLUMN_INSTRUCTIONS_ID and both merchandising PID constants all give
     * "id". In SQL they are interchangeable; the separate names only show which table a caller is
     * addressing.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_VIDEO_NAME = "videoName";
    public static final String COLUMN_AUDIO_NAME = "audioName";
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_IMAGE_CASE = "ImageCase";
    /**
     * Same text as COLUMN_APP_STORE_ID. imagesToUpload declares it as a plain INTEGER, while
     * stores_raw makes the same column name its autoincrement key.
     */
    public static String COLUMN_APP_STORE_ID_IN_IMAGE = "AppStoreId";
    public static final String COLUMN_IMAGE_ID = "ImageId";
    /**
     * The ALTER statements that add this column to imagesToUpload spell the literal text rather
     * than using this constant. Renaming the constant alone therefore would not rename the column
     * on any device.
     */
    public static final String COLUMN_MD5 = "fileMD5";

    public static final String COLUMN_IS_AUDITED = "isAudited";
    public static final String COLUMN_IS_SYNC_UP = "isSyncUp";
    /**
     * Added to auditorLoc by ALTER with DEFAULT 0, so rows written before the column existed read
     * back 0 rather than NULL.
     */
    public static final String COLUMN_NET_STATUS = "Internet_status";
    public static final String COLUMN_STOREADDEDBY = "StoreAddedBy";

    public static final String COLUMN_STOREADDEDON = "StoreAddedOn";


    /**
     * Declared with different types per table: DOUBLE in DayStart and stores_raw, TEXT in gps, and
     * INTEGER DEFAULT 0 in auditorLoc. SQLite converts values by column affinity. Storing 12.0
     * yields the integer 12 in auditorLoc, the real 12.0 in DayStart and the text "12.0" in gps.
     */
    public static String COLUMN_ACCURACY = "Accuracy";

    /**
     * TagDate is TEXT and TagCount INTEGER in store_tagging_summary. Its id column is the
     * autoincrement key, so one StoreId may have several summary rows.
     */
    public static final String COLUMN_TAG_DATE = "TagDate";
    public static final String COLUMN_TAG_COUNT = "TagCount";

    /**
     * SQLite matches column names without regard to case. When used against the same table,
     * "StoreId" here and COLUMN_STORE_ID's "storeId" name one column.
     */
    public static final String COLUMN_STORED_ID = "StoreId";
    public static final String COLUMN_SYNC_UP = "SyncUp";
    public static final String COLUMN_TAKE_GPS = "TakeGps";
    /**
     * Declared in the OptionalQs CREATE text. It is added to OptionalQsItems by ALTER with DEFAULT
     * 0, alongside TakeGps.
     */
    public static String COLUMN_TAKE_IMAGE = "TakeImage";

    public static String COLUMN_ADDRESS = "address";
    public static final String COLUMN_LOCALITY_NAME = "LocalityName";
    public static final String COLUMN_LOCALITY_ID = "LocalityId";
    public static final String COLUMN_SUB_LOCALITY_NAME = "SubLocalityName";
    public static final String COLUMN_SUB_LOCALITY_ID = "SubLocalityId";
    /**
     * These lower-case names belong to StoresToVisit. The capitalised LocalityName and
     * SubLocalityName constants above belong to the Locality and SubLocality tables.
     */
    public static String COLUMN_LOCALITY = "locality";
    public static String COLUMN_SUB_LOCALITY = "sublocality";

    public static final String COLUMN_TOWNNAME = "TownName";
    public static final String COLUMN_TOWNID = "TownId";
    public static String COLUMN_LANDMARK = "landmark";
    public static final String COLUMN_CONTACT_PERSON_NAME = "ContactPersonName";
    public static final String COLUMN_CONTACT_PERSON_MOBILE_NUMBER = "ContactPersonMobileNumber";
    public static final String COLUMN_STORETYPE_PHYSICAL = "StoreTypePhysical";
    public static final String COLUMN_STORE_TYPE = "StoreType";
    public static final String COLUMN_STORE_TYPE_ID = "StoreTypeId";
    /**
     * COLUMN_CHANNEl_ID ("ChannelId") and COLUMN_CHANNEL_ID ("channelId") differ only in letter
     * case, so SQLite treats them as the same column name within a table.
     */
    public static final String COLUMN_CHANNEl_ID = "ChannelId";
    public static final String COLUMN_SKU_CHANNEl_Id = "SKUChannelId";
    public static final String COLUMN_STORE_CODE = "StoreCode";
    public static String COLUMN_LATITUDE = "latitude";
    public static String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_SHOPCLOSED = "ShopClosed";
    public static final String COLUMN_STORE_COVERED_AREA = "StoreCoveredArea";
    public static final String COLUMN_STORE_VERIFIED = "StoreVerified";

    /**
     * stores_raw has exactly these five image name slots. A store row can therefore record at most
     * five image names.
     */
    public static final String COLUMN_IMAGE_NAME1 = "ImageName1";
    public static final String COLUMN_IMAGE_NAME2 = "ImageName2";
    public static final String COLUMN_IMAGE_NAME3 = "ImageName3";
    public static final String COLUMN_IMAGE_NAME4 = "ImageName4";
    public static final String COLUMN_IMAGE_NAME5 = "ImageName5";
    /**
     * visit_id and module_id are columns of the complain table, which sets them beside the
     * complaint text and its attachment fields.
     */
    public static final String COLUMN_COMPLAIN_VISIT_ID = "visit_id";
    public static final String COLUMN_COMPLAIN_MODULE_ID = "module_id";
    public static final String COLUMN_STORE_REGISTERED = "StoreRegistered";
    public static final String COLUMN_STORE_ADDEDBY = "StoreAddedBy";
    public static final String COLUMN_STORE_ADDEDON = "StoreAddedOn";
    public static final String COLUMN_APP_STORE_ID = "AppStoreId";
    /**
     * AppVersion is declared in stores_raw and visit, and is added to errors_log by ALTER both in
     * onCreate and in case 21.
     */
    public static final String COLUMN_APP_VERSION = "AppVersion";
    public static final String COLUMN_NEAREST_LAND_MARK = "NearestLandmark";
    public static final String COLUMN_APP_USERID = "AppUserId";
    public static final String COLUMN_SHOPCLOSED_REASON_ID = "ShopClosedReasonId";
    /**
     * Same text as COLUMN_STORED_ID and COLUMN_VISIT_STORE_ID, and the same column name, ignoring
     * case, as COLUMN_STORE_ID.
     */
    public static final String COLUMN_TAGGING_STORE_ID = "StoreId";
    public static final String COLUMN_LOCATION_ID = "locationId";
    public static final String COLUMN_TIME = "time";
    /**
     * Part of store_tagging_summary's CREATE text. It is added by ALTER to stores_raw and
     * store_rar_answers, in onCreate and in case 21.
     */
    public static final String COLUMN_SERVER_STORE_ID = "ServerStoreId";
    public static final String COLUMN_CHANNEL_ADDEDBY = "ChannelAddedBy";

    public static final String COLUMN_LOCATION_NAME = "LocationName";

    public static final String COLUMN_ACTIVITY_LOG_ID = "id";
    public static final String COLUMN_ACTIVITY_LOG_TIME = "DateNTime";
    public static final String COLUMN_ACTIVITY_LOG_NAME = "ActivityName";
    public static final String COLUMN_ACTIVITY_LOG_FLAG = "LogFlag";

    /**
     * Several tables named here carry a visitId column. The twelve indexes named with a _visit_id
     * suffix are created on them in onCreate and in case 23.
     */
    public static String TABLE_VISIBILITY_ANSWERS = "visibility_tools_answers";
    public static String TABLE_STORES_TO_VISIT = "StoresToVisit";
    public static String TABLE_VISIT = "visit";
    public static String TABLE_VISITS_OSA = "VisitsOSA";
    public static String TABLE_VISIT_TEMP = "visit_temp";
    public static String TABLE_VISIT_FLAGS = "VisitFlags";
    public static String TABLE_VISIT_SOS = "SosVisit";
    public static String TABLE_VISIT_POG = "PlanOgrams";
    public static String TABLE_VISIBILITY_TOOL = "VisibilityTool";
    public static String TABLE_LOGS = "Logs";
    public static String TABLE_OPTIONAL_QUESTIONS = "OptionalQs";
    public static String TABLE_OPTIONAL_QUESTIONS_ITEMS = "OptionalQsItems";
    public static String TABLE_MODULES = "modules";
    public static String TABLE_TARGETS = "Targets";
    public static String TABLE_MODULES_ITEMS = "module_items";
    public static String TABLE_MODULES_Planogram_Items = "module_planogram_items";
    public static String TABLE_MODULE_PROPOSITION_ITEMS = "module_proposition_items";
    public static String TABLE_IMAGES = "images";
    public static String TABLE_GPS = "gps";
    public static String TABLE_INSTRUCTIONS = "instructions";
    public static String TABLE_CHANNELS = "Channels";
    public static String TABLE_VISIBILITY_TOOLS = "VisibilityToolItems";
    public static String TABLE_CATEGORIES = "Categories";
    public static String TABLE_SKUS = "Skus";
    public static String TABLE_PROPOSITION = "Proposition";
    public static String TABLE_COMPETITORS = "Competitors";

    public static String COLUMN_VISIT_DATE = "visitDate";
    public static String COLUMN_TARGET_App_ID = "TargetAppId";
    public static String COLUMN_ACTION = "action";
    public static String COLUMN_CLEAR = "clear";
    public static String COLUMN_INSTRUCTIONS_ID = "id";
    public static String COLUMN_ACTION_DATE_TIME = "actionDateTime";
    public static String COLUMN_IMEI_NUMBER = "imeiNumber";
    public static String COLUMN_USER_NAME = "userName";
    public static String COLUMN_LOG_ID = "logId";
    public static String COLUMN_MODULE_ITEMID = "ModuleItemId";
    public static String COLUMN_MODULE_PROPID = "ModulePropId";
    public static String COLUMN_COUNTIMAGE = "CountImage";
    public static String COLUMN_COUNTAUDIO = "CountAudio";
    public static String COLUMN_COUNTVIDEO = "CountVideo";
    public static String COLUMN_GPS_IMAGE = "GPSImage";
    public static String COLUMN_CATEGORY_IMAGES = "CategoryImages";
    public static String COLUMN_OSA_CATEGORIES = "OSACategories";
    public static String COLUMN_SOS_CATEGORIES = "SOSCategories";
    public static String COLUMN_PLANOGRAM_CATEGORIES = "PlanogramCategories";
    public static String COLUMN_PROPOSITION_CATEGORIES = "PropositionCategories";
    public static String COLUMN_GPSId = "GPSId";
    public static String COLUMN_GPS_IMAGE_NAME = "GPSImageName";
    public static String COLUMN_AppUserId = "AppUserId";

    /**
     * InstructionId is added to instructions only through a guarded ALTER as TEXT. The table's own
     * autoincrement key is the column id.
     */
    public static String COLUMN_INSTRUCTIONS_IDD = "InstructionId";
    public static String COLUMN_INSTRUCTIONS_TEXT = "InstructionText";
    public static String COLUMN_INSTRUCTIONS_AUDIO = "AudioPath";
    public static String COLUMN_INSTRUCTIONS_VIDEO = "VideoPath";
    public static String COLUMN_INSTRUCTIONS_IMAGE = "ImagePath";
    /**
     * The column text is "image". It is added to instructions by a guarded ALTER in both onCreate
     * and onUpgrade.
     */
    public static String COLUMN_INSTRUCTIONS_IMAGE_BASE64 = "image";
    public static String COLUMN_INSTRUCTIONS_CURRENT_STATUS = "currentStatus";
    public static String COLUMN_INSTRUCTION_TYPE = "InstructionType";
    public static String COLUMN_CLOSE_SHOP_IMAGE = "CloseShopImage";

    /**
     * Declared INTEGER in StoresToVisit, Channels, stores_raw and MerchandisingDrive, but TEXT in
     * modules, so values held in modules come back as text.
     */
    public static String COLUMN_CHANNEL_ID = "channelId";
    public static String COLUMN_CHANNEL_NAME = "channelName";
    /**
     * visitId is the autoincrement key of the visit table and a plain INTEGER in most per-visit
     * tables. ActivityLogs, videos and audio declare it TEXT, and so does the ALTER on
     * imagesToUpload.
     */
    public static String COLUMN_VISIT_ID = "visitId";
    public static String COLUMN_IS_COMPLETE = "isComplete";
    public static String COLUMN_COMPONET_TYPE = "ComponentType";
    public static String COLUMN_CATEGORY_ID = "categoryId";
    public static String COLUMN_ALLOWED_CHANNELS = "AllowedChannels";

    public static String COLUMN_QUESTION_TYPE = "QuestionType";
    public static String COLUMN_OPTIONAL_QUESTIONID = "OptionalQuestionId";
    public static String COLUMN_OPTIONAL_QUESTION_ITEMID = "OptionalQuestionItemId";
    public static String COLUMN_TITLE = "Title";
    public static String COLUMN_QUESTION = "Question";
    public static String COLUMN_STATUS = "Status";
    public static String COLUMN_ORDERNO = "OrderNo";
    public static String COLUMN_TEXT = "TEXT";

    public static String COLUMN_MODULE_ID = "ModuleId";
    public static String COLUMN_MODULEID = "ModuleId";
    public static String COLUMN_MODULE_TYPE_ID = "ModuleTypeId";
    public static String COLUMN_MODULE_ADDED_ON = "ModuleAddedOn";
    public static String COLUMN_MODULE_ADDED_BY = "ModuleAddedBy";
    public static String COLUMN_MODULE_NAME = "ModuleName";

    /**
     * Added to the visit table as TEXT by ALTER in onCreate and in case 21; it is not part of the
     * visit CREATE text.
     */
    public static String COLUMN_MODULE_IDS = "ModuleIds";
    public static String COLUMN_IMAGE_POSITION = "ImagePosition";
    public static String COLUMN_IMAGE_PATH = "ImagePath";
    public static String COLUMN_QUESTION_TYPE_ID = "QuestionTypeId";

    public static String COLUMN_IMAGEID = "ImageId";
    public static String COLUMN_IMAGE_NAME = "ImageName";
    public static String COLUMN_IMAGE_BINARY = "ImageBinary";
    public static String COLUMN_IMAGEPATH = "ImagePath";
    public static String COLUMN_STORE_ID = "storeId";

    public static String COLUMN_SKU_ID = "skuId";
    public static String COLUMN_SKU_AVAILABILITY = "skuAvailability";
    public static String COLUMN_SKU_COUNT = "SKUcount";
    /**
     * Each of these names one INTEGER column in the Proposition table; see getQueryProposition.
     */
    public static String COLUMN_DOVE = "dove";
    public static String COLUMN_SUNSILK = "sunsilk";
    public static String COLUMN_PONDS_PREMIUM = "pondsPremium";
    public static String COLUMN_FAIL_N_LOVELY = "failNLovely";
    public static String COLUMN_HDR = "hdr";
    public static String COLUMN_VASELINE = "vaseline";
    public static String COLUMN_LBS = "lbs";
    public static String COLUMN_NOODLES_RACK = "noodlesRack";
    public static String COLUMN_PONDS_WHITE_BEAUTY = "pondsWhiteBeauty";
    public static String COLUMN_PONDS_FACE_WASH = "pondsFaceWash";
    public static String COLUMN_SKU_NAME = "skuName";
    public static String COLUMN_SKU_ORDER = "skuorder";
    public static String COLUMN_SKU_CATEGORY_ID = "categoryId";
    public static String COLUMN_SKU_BRAND_ID = "brandId";
    public static String COLUMN_SKU_ADDED_ON = "skuaddedon";
    public static String COLUMN_SKU_ADDED_BY = "skuaddedby";
    public static String COLUMN_CATEGORY_NAME = "categoryName";

    /**
     * ModulePlanogramId appears in PlanOgrams and module_planogram_items. Through
     * COLUMN_PLANOGRAM_MODULE_ID, which has the same text, it also appears in
     * module_planogram_question_items.
     */
    public static String COLUMN_MODULE_PLANOGRAMID = "ModulePlanogramId";
    public static String COLUMN_PLANOGRAMSID = "PlanOgramsId";
    /**
     * Declared TEXT in SosVisit, so the lengths are stored as the caller passes them, with text
     * affinity.
     */
    public static String COLUMN_TOTAL_CATEGORY_LENGTH = "TotalLength";
    public static String COLUMN_UNILLEVER_CATEGORY_LENGTH = "UnileverLength";
    public static String COLUMN_POG_ANSWER = "pogAnswer";
    /**
     * isMandatory is shared text for planogram and proposition items. Both are added by guarded
     * ALTERs with DEFAULT 0, so items that existed before read 0.
     */
    public static String COLUMN_POG_IS_MANDATORY = "isMandatory";


    public static String COLUMN_SHELF_BRANDING = "shelfBranding";
    public static String COLUMN_SHELF_TALKER = "shelfTalker";
    public static String COLUMN_SHELF_STRIP = "shelfStrip";
    public static String COLUMN_BBM_CABINET = "bbmCabinet";
    public static String COLUMN_BBM_WINDOWS = "bbmWindows";
    public static String COLUMN_BBM_BREAD_TRAYS = "bbmBreadTrays";
    /**
     * The stored column text is preposAnswer. Queries against Proposition must use this constant's
     * value.
     */
    public static String COLUMN_PropositionAnswear = "preposAnswer";
    public static String COLUMN_PROP_IS_MANDATORY = "isMandatory";

    public static String COLUMN_VISITS_OSA_ID = "visitsOSAId";
    public static String COLUMN_VISIT_FLAGID = "VisitFlagId";
    /**
     * The Proposition table's autoincrement key column carries the same name as the table itself.
     */
    public static String COLUMN_PROPOSITION_ID = "Proposition";

    /**
     * These two constants are different strings. VisibilityTool uses the first as a plain column,
     * and VisibilityToolItems uses the second as its key. Swapping them points at a column the
     * table does not have.
     */
    public static String COLUMN_MODULE_VISIBILITY_ID = "ModuleVisibilityToolId";
    public static String COLUMN_MODULE_VISIBILITY_TOOLID = "ModuleVisibiityToolId";

    /**
     * Likewise different strings. The first appears in CompetitorsVisibilityTools and
     * visibility_tools_answers, and the second is the key of VisibilityTool.
     */
    public static String COLUMN_VISIBILITY_TOOL_ID = "VisibilityToolId";
    public static String COLUMN_VISIBILITY_TOOLID = "VisibiityToolId";
    public static String COLUMN_VISIBILITY_TOOL_ANSWER_ID = "VisibilityToolAnswerId";

    public static String COLUMN_VISIBILITY_TOOL_NAME = "VisibilityToolName";
    /**
     * The column text is VisibiityAnswer, as written here; the VisibilityTool table stores it as
     * TEXT.
     */
    public static String COLUMN_VISIBILITY_ANSWER = "VisibiityAnswer";
    public static String COLUMN_COMPETITOR_ID = "CompetitorId";
    public static String COLUMN_AUDITOR_ID = "auditorId";
    public static String COLUMN_COMPETITOR_NAME = "CompetitorName";
    /**
     * visibility_tools_answers has three image slots built from this name, COLUMN_IMAGE_NAME and
     * COLUMN_IMAGE_FKEY. The unsuffixed trio is slot one, and slots two and three append _2 and
     * _3.
     */
    public static String COLUMN_IMAGE_STRING = "ImageString";


    public static String COLUMN_C_NAME = "cName";
    public static String COLUMN_C_NUMBER = "cNumber";

    /**
     * Id is a plain INTEGER in QuestionSaleAnswer with no key, so repeated Id values are accepted.
     */
    public static String COLUMN_SALE_ID = "Id";
    public static String COLUMN_SPOT_SALE_ID = "SpotSaleId";
    public static String COLUMN_SPOT_SALE_VISIT_ID = "VisitId";
    public static String COLUMN_SPOT_MODULE_ID = "ModuleId";
    public static String COLUMN_SPOT_BRAND_ID = "BrandId";
    public static String COLUMN_SPOT_SKU_ID = "SKUId";
    /**
     * The stored column text is QunatityCartons, exactly as spelled here, so code should go
     * through this constant.
     */
    public static String COLUMN_SPOT_SALE_QUANTITY_CARTON = "QunatityCartons";
    public static String COLUMN_SPOT_SALE_QUANTITY_UNIT = "QuantityUnits";
    public static String COLUMN_SPOT_SALE_CARTON_PRICE = "CartonPrice";
    public static String COLUMN_SPOT_SALE_UNIT_PRICE = "UnitPrice";
    /**
     * SpotSale stores carton price, unit price and total as DOUBLE, which has REAL affinity.
     * Nothing in the schema ties TotalAmount to the quantities and prices.
     */
    public static String COLUMN_SPOT_SALE_TOTAL_AMOUNT = "TotalAmount";
    public static String COLUMN_SPOT_SALE_CATEGORIES = "SpotSaleCategories";
    public static String COLUMN_SALE_SKU_ID = "SKUId";
    public static String COLUMN_SALE_SKU_Code = "SKUCode";
    public static String COLUMN_SALE_SKU_NAME = "SKUName";
    public static String COLUMN_SALE_Question_Id = "QuestionId";
    public static String COLUMN_SALE_SKU_Quantity = "SKUQunatity";

    public static String COLUMN_MERCHANDISING_DRIVE_ID = "MerchandisingDriveId";
    /**
     * Both PID constants are "id", the autoincrement key of MerchandisingDrive and
     * MerchandisingDrive_Answer. MerchandisingDriveId is a separate plain column in all three
     * merchandising tables.
     */
    public static String COLUMN_MERCHANDISING_DRIVE_PID = "id";

    public static String MERCHANDISING_STORE_ID = "MerchandisingStoreId";
    public static String COLUMN_MERCHANDISING_DRIVE_NAME = "MerchandisingDriveName";
    public static String COLUMN_ACTIVITY_DETAILS = "ActivityDetails";
    public static String COLUMN_MERCHANDISING_DRIVE_IMAGE = "ImageName";
    public static String COLUMN_MERCHANDISING_DRIVE_IMAGE_BINARY = "ImageBinary";
    public static String COLUMN_MERCHANDISING_DRIVE_ANSWER_PID = "id";
    public static String COLUMN_MERCHANDISING_IMAGE_ORDER = "ImageOrder";
    public static String COLUMN_COMPETITER_IMAGE_STRING = "Competitor_image_string";


    /**
     * Per-store completion markers in StoresToVisit, each declared TEXT.
     */
    public static String COLUMN_SOS = "SOSCompleted";
    public static String COLUMN_POG = "POGCompleted";
    public static String COLUMN_PROP = "PROPCompleted";
    public static String COLUMN_IMAGE = "ImageCompleted";
    public static String COLUMN_GPS = "GpsCompleted";
    public static String COLUMN_OSA = "OSACompleted";


    /**
     * Same text as the literal table name written into sqlUpdateSKUChannelTable.
     */
    public static final String TABLE_SKU_CHANNEl = "skus_channels";

    public static final String TABLE_COMPLAIN = "complain";

    /**
     * Column names for store_rar_answers, store_rar_questions, options and the BA and conditional
     * option tables, several of which write them literally.
     */
    public static final String COLUMN_ANS_ID = "AnsId";
    public static final String COLUMN_QUESTION_ID = "QuestionId";
    public static final String COLUMN_OPTION_ID = "OptionId";
    public static final String COLUMN_ANSWER = "Answer";
    /**
     * imageFId links a row to an imagesToUpload imageId, and case 26 fills it by matching image
     * names. The upgrade SQL writes ImageFid, which SQLite resolves to this same column.
     */
    public static final String COLUMN_IMAGE_FKEY = "imageFId";
    public static final String COLUMN_REJECT_REASON = "RejectReason";
    public static final String COLUMN_COMMENT = "Comment";
    public static final String COLUMN_QUESTION_CAPTION = "QuestionCaption";
    public static final String COLUMN_ORDER_NO = "OrderNo";
    public static final String COLUMN_OPTION_TEXT = "OptionText";

    public static final String COLUMN_COMPLAIN_ID = "complain_id";
    public static final String COLUMN_COMPLAIN_DESCRIPTION = "complain_description";
    public static final String COLUMN_COMPLAIN_ATTACHMENT = "complain_attachment";
    public static final String COLUMN_COMPLAIN_ATTACHMENT_TYPE = "attachment_type";
    public static final String COLUMN_COMPLAIN_ATTACHMENT_NAME = "attachment_name";


    public static final String COLUMN_DAY_CLOSE = "DayClose";

    public static String COLUMN_ACTIVITY_START_DATE = "ActivityStartDate";
    public static String COLUMN_ACTIVITY_END_DATE = "ActivityEndDate";
    public static String COLUMN_ASSIGNED_DATE = "assignedDate";
    public static String COLUMN_CLOSE_REASON = "CloseReason";
    public static String COLUMN_CLOSE_REASON_ID = "CloseReasonId";
    public static String COLUMN_PJP_ID = "PJPId";
    /**
     * terminated defaults to 0 in visit. In StoresToVisit it has no default, so an omitted value
     * there is NULL.
     */
    public static String COLUMN_TERMINATED = "terminated";
    public static String COLUMN_VISIT_COMPLETED = "VisitCompleted";
    /**
     * COLUMN_SHOP_CLOSE, COLUMN_SHOP_CLOSED and COLUMN_SHOPCLOSED all give "ShopClosed".
     */
    public static String COLUMN_SHOP_CLOSE = "ShopClosed";
    public static String COLUMN_SHOP_CLOSED = "ShopClosed";
    public static String COLUMN_STORE_CHECKIN_TIME = "CheckinTime";
    /**
     * VisitDate is declared in visit and stores_raw. StoresToVisit uses visitDate through
     * COLUMN_VISIT_DATE, which SQLite treats as the same name.
     */
    public static String COLUMN_STORE_VISIT_DATE = "VisitDate";
    public static final String COLUMN_VISIT_COMPELETE = "VisitComplete";
    /**
     * VisitTimer declares time as DOUBLE default '0'. REAL affinity converts the quoted default,
     * so an omitted time reads back as 0.0.
     */
    public static final String TABLE_VISIT_TIME = "VisitTimer";

    public static String COLUMN_STORE_CHECKOUT_TIME = "CheckoutTime";
    public static String COLUMN_VISIT_AUDITOR_ID = "AuditorId";
    public static String COLUMN_VISIT_STORE_ID = "StoreId";
    public static String COLUMN_STORE_NAME = "storeName";
    public static String COLUMN_BRAND_APP_ID = "BrandAppId";
    /**
     * Attendance and Performance are created unguarded by onCreate, and inside try blocks by
     * onUpgrade.
     */
    public static String COLUMN_ATTENDANCE_ID = "AttendanceId";
    public static String COLUMN_ATTENDANCE_TOTOAL_DAYS = "TotalDays";
    public static String COLUMN_ATTENDANCE_DAYS_PRESENT = "DaysPresent";
    public static String COLUMN_ATTENDANCE_DAYS_ABSENT = "DaysAbsent";
    public static String COLUMN_ATTENDANCE_NON_PRODUCTIVE = "NonProductive";
    public static String COLUMN_PERFORMANCE_ID = "PerformanceID";
    public static String COLUMN_PERFORMANCE_KPI_NAME = "KpiName";
    public static String COLUMN_PERFORMANCE_TOTAL_COUNT = "TotalCount";
    public static String COLUMN_PERFORMANCE_COUNT = "Count";
    public static String COLUMN_PERFORMANCE_IS_WEEK = "IsWeek";

    public static String COLUMN_BA_QUESTION_ID = "BAQuestionId";
    public static String COLUMN_BA_CUSTOMER_ID = "BACustomerId";
    public static String COLUMN_BA_ITEM_ID = "BAItemId";
    /**
     * ParentId is shared by BaQuestions, BaAnswers, BaCustomers and the conditional tables.
     * COLUMN_BA_QUESTION_PARENT and COLUMN_CONDITIOANAL_QUESTION_PARENT hold the same text.
     */
    public static String COLUMN_BA_QUESTION_PARENT = "ParentId";
    public static String COLUMN_BA_PARENT_YESNO = "ParentYesNo";
    public static String COLUMN_BA_IS_MANDATORY = "IsMandatory";

    /**
     * COLUMN_BRAND_ID and COLUMN_COMPETITER_BRAND_ID are both BrandId. MerchandisingDrive also
     * uses the competitor constants for its brand and category columns.
     */
    public static String COLUMN_BRAND_ID = "BrandId";
    public static String COLUMN_BRAND_NAME = "BrandName";
    public static String COLUMN_BRAND_ADDED_BY = "BrandAddedBy";
    public static String COLUMN_BRAND_ADDED_ON = "BrandAddedOn";
    public static String COLUMN_COMPETITER_VISIT_ID = "Competitor_visit_id";
    public static String COLUMN_COMPETITER_BRAND_ID = "BrandId";
    public static String COLUMN_COMPETITER_BRAND_NAME = "BrandName";
    public static String COLUMN_COMPETITER_CATEGORY_ID = "CategoryId";
    public static String COLUMN_COMPETITER_CATEGORY_NAME = "CategoryName";
    public static String COLUMN_COMPETITER_ACTIVITY_TYPE_ID = "ActivityTypeId";
    /**
     * The column text ActivityType is also the value of TABLE_COMPETITER_ACTIVITY_TYPE, so the
     * table and its name column share a name.
     */
    public static String COLUMN_COMPETITER_ACTIVITY_TYPE_NAME = "ActivityType";
    public static String COLUMN_COMPETITER_IMAGE_NAME = "Competitor_image_name";
    public static String COLUMN_COMPETITER_DESCRIPTION = "Competitor_description";
    public static String COLUMN_COMPETITER_UPDATES_ANSWER_ID = "Competitor_update_answer_id";
    public static String COLUMN_COMPETITER_MODULE_ID = "Competitor_module_id";

    public static String COLUMN_PIC_OF_SUCCESS_PATH = "PicOfSuccessPath";
    /**
     * Columns of VideoBroadcast. Its key is Id through COLUMN_VideoBroadcastId.
     */
    public static String COLUMN_VideoId = "VideoId";
    public static String COLUMN_VideoLink = "VideoLink";
    public static String COLUMN_VideoName = "VideoName";
    public static String COLUMN_VideoDescription = "VideoDescription";
    public static String COLUMN_Mandatory = "Mandatory";
    public static String COLUMN_StartDate = "StartDate";
    public static String COLUMN_EndDate = "EndDate";
    public static String COLUMN_SupervisorId = "SupervisorId";
    public static String COLUMN_ExpiryDays = "ExpiryDays";
    public static String COLUMN_VideoViewedStatus = "VideoViewedStatus";
    public static String COLUMN_VideoDuration = "VideoDuration";
    public static String COLUMN_VideoCode = "VideoCode";
    public  static String COLUMN_BroadcastType = "BroadcastType";
    public static String COLUMN_VideoLastStatus = "VideoLastStatus";
    public static String COLUMN_VideoBroadcastId = "Id";

    /**
     * Four fixed option columns on module_planogram_items and module_proposition_items, so each
     * item carries at most four option texts.
     */
    public static String COLUMN_Option1 = "Option1";
    public static String COLUMN_Option2 = "Option2";
    public static String COLUMN_Option3 = "Option3";
    public static String COLUMN_Option4 = "Option4";
    public static String COLUMN_TARGET_MTD = "MonthToDate";
    public static String COLUMN_TARGET = "Target";
    public static String COLUMN_TARGET_TYPE_TITLE = "TargetTypeTitle";
    public static String COLUMN_TARGET_ID = "TargetId";
    /**
     * Added to modules by ALTER, both with DEFAULT 0. EnableGeoBoundary is declared TINYINT(1),
     * which SQLite gives integer affinity, and GPSAccuracy is declared DOUBLE.
     */
    public static String COLUMN_MODULE_GPS_ACCURACY = "GPSAccuracy";
    public static String COLUMN_MODULE_ENABLE_GEO_BOUNDARY = "EnableGeoBoundary";
    public static String COLUMN_CONDITIOANAL_QUESTION_PARENT = "ParentId";
    public static String COLUMN_CONDITIOANAL_PARENT_YESNO = "ParentYesNo";
    public static String COLUMN_CONDITIOANAL_QUESTION_ID = "ConditionalQuestionId";
    public static String COLUMN_CONDITIOANAL_ITEM_ID = "ConditionalItemId";
    public static String COLUMN_CONDITIOANAL_IS_MANDATORY = "IsMandatory";
    public static String COLUMN_MODULE_IsGalleryAccess = "IsGalleryAccess";

    /**
     * The conditional question and option tables follow the layouts of BaQuestions and
     * BAQuestionOptions. ConditionalAnswers keys answers by visit and module instead of by
     * customer.
     */
    public static String TABLE_CONDITIOANAL_QUESTION = "ConditionalQuestions";
    public static String TABLE_CONDITIOANAL_QUESTION_OPTIONS = "ConditionalQuestionOptions";
    public static String TABLE_CONDITIOANAL_ANSWERS = "ConditionalAnswers";

    public static String COLUMN_PLANOGRAM_MODULE_ID = "ModulePlanogramId";
    public static String COLUMN_PLANOGRAM_MODULE_OPTION_TEXT = "OptionText";
    public static String COLUMN_PROPOSITION_MODULE_ID = "ModulePropositionId";
    public static String COLUMN_PROPOSITION_MODULE_OPTION_TEXT = "OptionText";
    /**
     * Each row holds one option text tied to a module planogram or proposition id, under an
     * autoincrement id.
     */
    public static String TABLE_PLANOGRAM_QUESTION_ITEMS = "module_planogram_question_items";
    public static String TABLE_PROPOSITION_QUESTION_ITEMS = "module_proposition_question_items";
    /**
     * The errors_log CREATE text writes these names literally, so renaming a constant here does
     * not rename the column.
     */
    public static final String COLUMN_ERROR_LOG_ID = "error_log_id";
    public static final String COLUMN_ERROR_AUDITOR_ID = "auditor_id";
    public static final String COLUMN_ERROR_TYPE = "error_type";
    public static final String COLUMN_ERROR_REFERENCE = "error_reference";
    public static final String COLUMN_ERROR_CONTENT = "error_content";
    public static final String COLUMN_ERROR_DETAILS = "error_details";
    public static final String COLUMN_ERROR_ADDED_ON = "error_added_on";


    /**
     * timeStamp is written literally in the BaAnswers, DayStart, ConditionalAnswers and auditorLoc
     * CREATE texts, all as TEXT.
     */
    public static final String COLUMN_TIME_STAMP = "timeStamp";
    public static String COLUMN_ModulePropId = "ModulePropId";

    public static String COLUMN_TOWN_NAME = "townName";
    public static String COLUMN_CLASSIFICATION_NAME = "ClassificationName";

    /**
     * New installs get these rejected-visit columns from the visit CREATE text. Upgrades get them
     * from case 28 or 29 through the sqlUpdateVisitAdd fields.
     */
    public static String COLUMN_STORE_REJECTED_VISIT_ID = "RejectedVisitId";
    public static String COLUMN_STORE_REJECTED_VISIT_REASON = "RejectedReason";
    public static String COLUMN_STORE_REJECTED_VISIT_DATE = "RejectedDate";
    public static String COLUMN_OTHER_CLOSE_REASON = "OtherCloseReason";
    /**
     * RegionId is TEXT in StoresToVisit and skus_channels, where it is added by ALTER, and INTEGER
     * in MerchandisingDrive.
     */
    public static String COLUMN_REGION_ID = "RegionId";


    public static String COLUMN_PERFORMANCE_ORDER_NO = "OrderNo";
    /**
     * Added to Skus by ALTER as TEXT, so prices and dates come back as strings.
     */
    public static String COLUMN_SKU_EFFECTIVE_DATE = "SKUEffectiveDate";
    public static String COLUMN_SKU_CARTON_PRICE = "CartonPrice";
    public static String COLUMN_SKU_PACK_PRICE = "PackPrice";
    public static String COLUMN_SKU_BARCODE = "SKUBarcode";

    /**
     * ALTER statements for the visit table, run only by onUpgrade cases 28 and 29. onCreate does
     * not run them because its visit CREATE text already declares these three columns, and adding
     * an existing column fails.
     */
    String sqlUpdateVisitAddRejectedVisitId = "ALTER TABLE `" + TABLE_VISIT + "` ADD COLUMN `" + COLUMN_STORE_REJECTED_VISIT_ID + "` INTEGER ";
    String sqlUpdateVisitAddRejectedVisitDate = "ALTER TABLE `" + TABLE_VISIT + "` ADD COLUMN `" + COLUMN_STORE_REJECTED_VISIT_DATE + "` TEXT ";
    String sqlUpdateVisitAddRejectedVisitReason = "ALTER TABLE `" + TABLE_VISIT + "` ADD COLUMN `" + COLUMN_STORE_REJECTED_VISIT_REASON + "` TEXT ";
    /**
     * Adds RegionId to StoresToVisit; onCreate and case 30 both run it unguarded. SQLite's ALTER
     * TABLE accepts ADD without the COLUMN keyword.
     */
    String sqlUpdateStoreToVisitTable = "ALTER TABLE " + TABLE_STORES_TO_VISIT + " ADD " + COLUMN_REGION_ID + " TEXT;";

    /**
     * Writes the table name as literal text equal to TABLE_SKU_CHANNEl.
     */
    String sqlUpdateSKUChannelTable = "ALTER TABLE " + "skus_channels" + " ADD " + COLUMN_REGION_ID + " TEXT;";


    /**
     * From here the query strings are instance fields that both onCreate and onUpgrade execute, so
     * each of these definitions exists once. Both paths run this one inside a try block, so where
     * the table already exists the failure is printed and the method continues.
     */
    String queryTableVideBroadCast = "CREATE TABLE "+TABLE_VIDEOBROADCAST + " (" +
            COLUMN_VideoBroadcastId + "  INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_VideoId + " INTEGER, " +
            COLUMN_VideoName + " TEXT, " +
            COLUMN_VideoDescription + " TEXT, " +
            COLUMN_BroadcastType + " INTEGER, " +
            COLUMN_VideoCode + " TEXT, " +
            COLUMN_Mandatory + " INTEGER, "+
            COLUMN_VideoLink + " TEXT, " +
            COLUMN_StartDate + " TEXT, " +
            COLUMN_EndDate + " TEXT, "+
            COLUMN_SupervisorId + " INTEGER,  "+
            COLUMN_AppUserId + " INTEGER, " +
            COLUMN_VideoDuration + " TEXT, " +
            COLUMN_ExpiryDays + " TEXT, " +
            COLUMN_VideoViewedStatus + " INTEGER, " +
            COLUMN_VideoLastStatus + " INTEGER)" ;

    /**
     * Performance and Attendance keep one row per KPI or attendance record under an autoincrement
     * id.
     */
    String queryTablePerformance = "CREATE TABLE " + TABLE_KPIS_PERFORMANCE + " (" +
            COLUMN_PERFORMANCE_ID + "  INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            COLUMN_PERFORMANCE_KPI_NAME + " TEXT, " +
            COLUMN_PERFORMANCE_TOTAL_COUNT + " INTEGER, " +
            COLUMN_PERFORMANCE_COUNT + " INTEGER, " +
            COLUMN_PERFORMANCE_IS_WEEK + " INTEGER);";

    String queryTableAttendance = "CREATE TABLE " + TABLE_KPIS_ATTENDANCE + " (" +
            COLUMN_ATTENDANCE_ID + "  INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            COLUMN_ATTENDANCE_TOTOAL_DAYS + " INTEGER, " +
            COLUMN_ATTENDANCE_DAYS_PRESENT + " INTEGER, " +
            COLUMN_ATTENDANCE_DAYS_ABSENT + " INTEGER, " +
            COLUMN_ATTENDANCE_NON_PRODUCTIVE + " INTEGER);";

    /**
     * AppStoreId is the local autoincrement key, and StoreId is a separate plain column. Status
     * defaults to 1. ServerStoreId and Accuracy are added later by ALTER. Backticks quote
     * identifiers, and the tabs and newlines are ordinary whitespace to SQLite.
     */
    String queryStores = "CREATE TABLE `stores_raw` (\n" +
            "\t`StoreId`\tINTEGER,\n" +
            "\t`AppStoreId`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "\t`StoreTypeId`\tINTEGER,\n" +
            "\t`" + COLUMN_CHANNEL_ID + "`\tINTEGER,\n" +
            "\t`StoreType`\tINTEGER,\n" +
            "\t`StoreVerified`\tINTEGER,\n" +
            "\t`SubLocalityId`\tINTEGER,\n" +
            "\t`" + COLUMN_STORE_NAME + "`\tTEXT,\n" +
            "\t`" + COLUMN_ADDRESS + "`\tTEXT,\n" +
            "\t`ContactPersonName`\tTEXT,\n" +
            "\t`ContactPersonMobileNumber`\tTEXT,\n" +
            "\t`NearestLandmark`\tTEXT,\n" +
            "\t`" + COLUMN_LATITUDE + "`\tTEXT,\n" +
            "\t`" + COLUMN_LONGITUDE + "`\tTEXT,\n" +
            "\t`ShopClosed`\tINTEGER,\n" +
            "\t`StoreCoveredArea`\tTEXT,\n" +
            "\t`isAudited`\tINTEGER,\n" +
            "\t`ImageName1`\tTEXT,\n" +
            "\t`ImageName2`\tTEXT,\n" +
            "\t`ImageName3`\tTEXT,\n" +
            "\t`ImageName4`\tTEXT,\n" +
            "\t`ImageName5`\tTEXT,\n" +
            "\t`SyncUp`\tINTEGER,\n" +
            "\t`Status`\tINTEGER DEFAULT 1,\n" +
            "\t`StoreTypePhysical`\tINTEGER,\n" +
            "\t`StoreAddedOn`\tTEXT,\n" +
            "\t`AppVersion`\tTEXT,\n" +
            "\t`" + COLUMN_STORE_VISIT_DATE + "`\tTEXT,\n" +
            "\t`RejectReason`\tTEXT,\n" +
            "\t`Comment`\tTEXT,\n" +
            "\t`StoreAddedBy`\tINTEGER\n" +
            ");";

    /**
     * ServerStoreId is added to this table by ALTER after creation, in onCreate and in case 21.
     */
    String queryStoreRarAnswer = "CREATE TABLE `store_rar_answers` (\n" +
            "\t`AnsId`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "\t`QuestionId`\tINTEGER,\n" +
            "\t`StoreId`\tINTEGER,\n" +
            "\t`OptionId`\tINTEGER,\n" +
            "\t`Answer`\tTEXT\n" +
            ");";

    /**
     * store_rar_questions has no key, so repeated QuestionId rows are kept. ParentId and
     * ParentYesNo are added by ALTER with DEFAULT 0.
     */
    String queryStoreRarQuestion = "CREATE TABLE `store_rar_questions` (\n" +
            "\t`QuestionId`\tINTEGER,\n" +
            "\t`" + COLUMN_QUESTION_TYPE + "`\tINTEGER,\n" +
            "\t`OrderNo`\tINTEGER,\n" +
            "\t`QuestionCaption`\tTEXT\n" +
            ");";

    /**
     * Locality and SubLocality have no keys. SubLocality rows point at Locality through
     * LocalityId, and Locality rows carry a TownId, with no foreign key declared.
     */
    String queryLocality = "CREATE TABLE `Locality` (\n" +
            "\t`LocalityId`\tINTEGER,\n" +
            "\t`TownId`\tINTEGER,\n" +
            "\t`LocalityName`\tTEXT\n" +
            ");";

    String querySubLocality = "CREATE TABLE `SubLocality` (\n" +
            "\t`SubLocalityId`\tINTEGER,\n" +
            "\t`LocalityId`\tINTEGER,\n" +
            "\t`SubLocalityName`\tTEXT\n" +
            ");";

    /**
     * The CREATE text already includes isSyncUp, ServerStoreId and storeName, which upgrade cases
     * 23 and 25 add for older devices.
     */
    String queryStoreTaggingSummaryTable = "CREATE TABLE `store_tagging_summary` (\n" +
            "\t`id`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "\t`StoreId`\tINTEGER,\n" +
            "\t`TagDate`\tTEXT,\n" +
            "\t`isAudited`\tINTEGER,\n" +
            "\t`isSyncUp`\tINTEGER,\n" +
            "\t`TagCount`\tINTEGER,\n" +
            "\t`ServerStoreId`\tINTEGER,\n" +
            "\t`" + COLUMN_STORE_NAME + "`\tTEXT\n" +
            ");";

    String queryComplain = "CREATE TABLE `complain` (\n" +
            "\t`complain_id`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "\t`complain_description`\tTEXT,\n" +
            "\t`complain_attachment`\tTEXT,\n" +
            "\t`attachment_type`\tINTEGER,\n" +
            "\t`attachment_name`\tTEXT,\n" +
            "\t`visit_id`\tINTEGER,\n" +
            "\t`module_id`\tINTEGER\n" +
            ");";

    /**
     * BaQuestions gains IsMandatory through a guarded ALTER with DEFAULT 0 after creation.
     */
    String queryBAquestions = "CREATE TABLE `" + TABLE_BA_QUESTION + "` (\n" +
            "\t`id`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "\t`" + COLUMN_MODULE_ID + "`\tINTEGER,\n" +
            "\t`" + COLUMN_BA_QUESTION_ID + "`\tINTEGER,\n" +
            "\t`" + COLUMN_QUESTION + "`\tTEXT,\n" +
            "\t`" + COLUMN_QUESTION_TYPE_ID + "`\tINTEGER,\n" +
            "\t`" + COLUMN_BA_QUESTION_PARENT + "`\tINTEGER,\n" +
            "\t`" + COLUMN_BA_PARENT_YESNO + "`\tINTEGER,\n" +
            "\t`OrderNo`\tINTEGER\n" +
            ");";

    String queryBaAnswer = "CREATE TABLE `" + TABLE_BA_ANSWERS + "` (\n" +
            "\t`id`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "\t`" + COLUMN_VISIT_ID + "`\tINTEGER,\n" +
            "\t`" + COLUMN_BA_CUSTOMER_ID + "`\tINTEGER,\n" +
            "\t`timeStamp`\tTEXT,\n" +
            "\t`" + COLUMN_BA_ITEM_ID + "`\tINTEGER,\n" +
            "\t`OptionId`\tINTEGER,\n" +
            "\t`" + COLUMN_BA_QUESTION_PARENT + "`\tINTEGER,\n" +
            "\t`OptionText`\tTEXT\n" +
            ");";

    /**
     * DayStart is created in onCreate and by cases 28 and 29. Its coordinates and accuracy use
     * DOUBLE, which has REAL affinity.
     */
    String queryDayStart = "CREATE TABLE `" + TABLE_DAY_START + "` (\n" +
            "\t`id`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "\t`timeStamp`\tTEXT,\n" +
            "\t`LocationName`\tTEXT,\n" +
            "\t`" + COLUMN_LATITUDE + "`\tDOUBLE,\n" +
            "\t`" + COLUMN_LONGITUDE + "`\tDOUBLE,\n" +
            "\t`" + COLUMN_ACCURACY + "`\tDOUBLE,\n" +
            "\t`AppUserId`\tINTEGER\n" +
            ");";

    String queryBaCustomers = "CREATE TABLE `" + TABLE_BA_CUSTOMERS + "` (\n" +
            "\t`id`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "\t`" + COLUMN_VISIT_ID + "`\tINTEGER,\n" +
            "\t`" + COLUMN_BA_QUESTION_PARENT + "`\tINTEGER,\n" +
            "\t`" + COLUMN_MODULE_ID + "`\tINTEGER\n" +
            ");";

    String queryBaQuestionsOPtions = "CREATE TABLE `" + TABLE_BA_QUESTION_OPTIONS + "` (\n" +
            "\t`id`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "\t`OptionId`\tINTEGER,\n" +
            "\t`QuestionId`\tINTEGER,\n" +
            "\t`OptionText`\tTEXT\n" +
            ");";

    String queryCondtionalquestions = "CREATE TABLE `" + TABLE_CONDITIOANAL_QUESTION + "` (\n" +
            "\t`id`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "\t`" + COLUMN_MODULE_ID + "`\tINTEGER,\n" +
            "\t`" + COLUMN_CONDITIOANAL_QUESTION_ID + "`\tINTEGER,\n" +
            "\t`" + COLUMN_QUESTION + "`\tTEXT,\n" +
            "\t`" + COLUMN_QUESTION_TYPE_ID + "`\tINTEGER,\n" +
            "\t`" + COLUMN_CONDITIOANAL_QUESTION_PARENT + "`\tINTEGER,\n" +
            "\t`" + COLUMN_CONDITIOANAL_PARENT_YESNO + "`\tINTEGER,\n" +
            "\t`OrderNo`\tINTEGER\n" +
            ");";

    String queryCondtionalAnswer = "CREATE TABLE `" + TABLE_CONDITIOANAL_ANSWERS + "` (\n" +
            "\t`id`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "\t`" + COLUMN_VISIT_ID + "`\tINTEGER,\n" +
            "\t`" + COLUMN_MODULE_ID + "`\tINTEGER,\n" +
            "\t`timeStamp`\tTEXT,\n" +
            "\t`" + COLUMN_CONDITIOANAL_ITEM_ID + "`\tINTEGER,\n" +
            "\t`OptionId`\tINTEGER,\n" +
            "\t`" + COLUMN_CONDITIOANAL_QUESTION_PARENT + "`\tINTEGER,\n" +
            "\t`OptionText`\tTEXT\n" +
            ");";

    String queryCondtionalQuestionsOPtions = "CREATE TABLE `" + TABLE_CONDITIOANAL_QUESTION_OPTIONS + "` (\n" +
            "\t`id`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "\t`OptionId`\tINTEGER,\n" +
            "\t`QuestionId`\tINTEGER,\n" +
            "\t`OptionText`\tTEXT\n" +
            ");";

    String queryPlanogramQuestionItems = "CREATE TABLE `" + TABLE_PLANOGRAM_QUESTION_ITEMS + "` (\n" +
            "\t`id`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "\t`" + COLUMN_PLANOGRAM_MODULE_ID + "`\tINTEGER,\n" +
            "\t`" + COLUMN_PLANOGRAM_MODULE_OPTION_TEXT + "`\tTEXT\n" +
            ");";

    String queryPropositionQuestionItems = "CREATE TABLE `" + TABLE_PROPOSITION_QUESTION_ITEMS + "` (\n" +
            "\t`id`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "\t`" + COLUMN_PROPOSITION_MODULE_ID + "`\tINTEGER,\n" +
            "\t`" + COLUMN_PROPOSITION_MODULE_OPTION_TEXT + "`\tTEXT\n" +
            ");";

    /**
     * TargetAppId is the local key and TargetId a separate value column. The table is created
     * unguarded in onCreate and case 37, and again inside a try block in onUpgrade's tail.
     */
    String queryTargets = "Create TABLE " + TABLE_TARGETS + " (" +
            COLUMN_TARGET_App_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_TARGET_ID + " INTEGER ," +
            COLUMN_TARGET_TYPE_TITLE + " TEXT, " +
            COLUMN_TARGET_MTD + " INTEGER, " +
            "StoreId INTEGER," +
            COLUMN_TARGET + " INTEGER );";

    /**
     * Id, through COLUMN_SPOT_SALE_ID, is the autoincrement key; visit, module, brand and SKU ids
     * are plain columns.
     */
    String querySpotSaleAnswer = "Create Table " + TABLE_SpotSale + " (" +
            COLUMN_SPOT_SALE_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_SPOT_SALE_VISIT_ID + " INTEGER, " +
            COLUMN_SPOT_MODULE_ID + " INTEGER, " +
            COLUMN_SPOT_BRAND_ID + " INTEGER, " +
            COLUMN_SPOT_SKU_ID + " INTEGER, " +
            COLUMN_SPOT_SALE_QUANTITY_CARTON + " INTEGER, " +
            COLUMN_SPOT_SALE_QUANTITY_UNIT + " INTEGER, " +
            COLUMN_SPOT_SALE_CARTON_PRICE + " DOUBLE, " +
            COLUMN_SPOT_SALE_UNIT_PRICE + " DOUBLE, " +
            COLUMN_SPOT_SALE_TOTAL_AMOUNT + " DOUBLE);";

    /**
     * BrandAppId is the local key and BrandId a separate plain column, so the same BrandId can
     * appear in more than one row.
     */
    String queryTableBrand = "CREATE TABLE " + TABLE_BRAND + " (" +
            COLUMN_BRAND_APP_ID + "  INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            COLUMN_BRAND_ID + " INTEGER, " +
            COLUMN_BRAND_NAME + " TEXT, " +
            COLUMN_BRAND_ADDED_BY + " TEXT, " +
            COLUMN_BRAND_ADDED_ON + " TEXT);";

    /**
     * QuestionSaleAnswer has no primary key, so rows differ only by SQLite's implicit rowid.
     * onCreate and onUpgrade both run it inside a try block.
     */
    String queryCreateTable = "CREATE TABLE " + TABLE_QuestionSale_Answer + " (" +
            COLUMN_SALE_ID + " INTEGER, " +
            COLUMN_SALE_SKU_ID + " INTEGER, " +
            COLUMN_SALE_SKU_Code + " TEXT," +
            COLUMN_SALE_SKU_NAME + " TEXT, " +
            COLUMN_SALE_SKU_Quantity + " INTEGER, " +
            COLUMN_SALE_Question_Id + " INTEGER, " +
            COLUMN_VISIT_ID + " INTEGER," +
            COLUMN_BA_CUSTOMER_ID + " INTEGER, " +
            COLUMN_MODULE_ID + " INTEGER);";

    /**
     * Adds SKUBarcode to Skus; both paths run it inside a try block.
     */
    String alterQuerySku = "ALTER TABLE " + TABLE_SKUS + " ADD COLUMN " + COLUMN_SKU_BARCODE + " TEXT";


    /**
     * Executes every statement in order, and each ALTER must come after the CREATE of its table.
     * SQLiteOpenHelper runs this inside a transaction. An exception from any statement outside a
     * try block rolls all of it back, and the open fails. Statements inside try blocks only print
     * the error and let the method continue.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e(TAG, "onCreate");
        // StoresToVisit has no key, so the same storeId can appear in several rows. RegionId and
        // ClassificationName are added to it later by ALTER.
        String queryStoresToVisit = "CREATE TABLE `" + TABLE_STORES_TO_VISIT + "` (\n" +
                "\t`" + COLUMN_STORE_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_STORE_NAME + "`\tTEXT,\n" +
                "\t`" + COLUMN_IMAGE_PATH + "`\tTEXT,\n" +
                "\t`" + COLUMN_IMAGE_BINARY + "`\tTEXT,\n" +
                "\t`" + COLUMN_CHANNEL_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_CHANNEL_NAME + "`\tTEXT,\n" +
                "\t`" + COLUMN_ASSIGNED_DATE + "`\tTEXT,\n" +
                "\t`" + COLUMN_LATITUDE + "`\tTEXT,\n" +
                "\t`" + COLUMN_LONGITUDE + "`\tTEXT,\n" +
                "\t`" + COLUMN_LOCALITY + "`\tTEXT,\n" +
                "\t`" + COLUMN_SUB_LOCALITY + "`\tTEXT,\n" +
                "\t`" + COLUMN_ADDRESS + "`\tTEXT,\n" +
                "\t`" + COLUMN_LANDMARK + "`\tTEXT,\n" +
                "\t`" + COLUMN_TOWN_NAME + "`\tTEXT,\n" +
                "\t`" + COLUMN_C_NAME + "`\tTEXT,\n" +
                "\t`" + COLUMN_C_NUMBER + "`\tTEXT,\n" +
                "\t`" + COLUMN_GPS + "`\tTEXT,\n" +
                "\t`" + COLUMN_IMAGE + "`\tTEXT,\n" +
                "\t`" + COLUMN_OSA + "`\tTEXT,\n" +
                "\t`" + COLUMN_SOS + "`\tTEXT,\n" +
                "\t`" + COLUMN_POG + "`\tTEXT,\n" +
                "\t`" + COLUMN_PROP + "`\tTEXT,\n" +
                "\t`" + COLUMN_VISIT_DATE + "`\tTEXT,\n" +
                "\t`" + COLUMN_CLOSE_REASON + "`\tINTEGER,\n" +
                "\t`" + COLUMN_TERMINATED + "`\tINTEGER,\n" +
                "\t`" + COLUMN_VISIT_COMPLETED + "`\tINTEGER,\n" +
                "\t`" + COLUMN_SHOP_CLOSED + "`\tINTEGER,\n" +
                "\t`" + COLUMN_AUDITOR_ID + "`\tTEXT\n" +
                ");";


        // Declares all visit columns, including the three rejected-visit columns. OtherCloseReason
        // and ModuleIds are added shortly after by ALTER. terminated defaults to 0, and visitId is
        // the autoincrement key that the per-visit tables store.
        String queryStores_Visit = "CREATE TABLE `" + TABLE_VISIT + "` (\n" +
                "\t`" + COLUMN_VISIT_ID + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_VISIT_AUDITOR_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_VISIT_STORE_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_STORE_CHECKIN_TIME + "`\tTEXT,\n" +
                "\t`" + COLUMN_STORE_CHECKOUT_TIME + "`\tTEXT,\n" +
                "\t`" + COLUMN_VISIT_COMPLETED + "`\tINTEGER,\n" +
                "\t`" + COLUMN_SHOP_CLOSE + "`\tINTEGER,\n" +
                "\t`" + COLUMN_CLOSE_REASON_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_PJP_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_CLOSE_SHOP_IMAGE + "`\tTEXT,\n" +
                "\t`" + COLUMN_IMAGE_BINARY + "`\tTEXT,\n" +
                "\t`" + COLUMN_APP_VERSION + "`\tTEXT,\n" +
                "\t`" + COLUMN_IMAGE_FKEY + "`\tINTEGER,\n" +
                "\t`" + COLUMN_TERMINATED + "`\tINTEGER DEFAULT 0,\n" +
                "\t`" + COLUMN_LATITUDE + "`\tFLOAT,\n" +
                "\t`" + COLUMN_LONGITUDE + "`\tFLOAT,\n" +
                "\t`" + COLUMN_COMPOSIT_ID + "`\tTEXT,\n" +
                "\t`" + COLUMN_STORE_VISIT_DATE + "`\tTEXT,\n" +
                "\t`" + COLUMN_STORE_REJECTED_VISIT_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_STORE_REJECTED_VISIT_DATE + "`\tTEXT,\n" +
                "\t`" + COLUMN_STORE_REJECTED_VISIT_REASON + "`\tTEXT\n" +

                ");";

        // A PRIMARY KEY on a single INTEGER column makes channelId the rowid. Inserting an
        // existing channelId therefore fails unless the caller picks a conflict strategy.
        String queryChannels = "CREATE TABLE `" + TABLE_CHANNELS + "` (\n" +
                "\t`" + COLUMN_CHANNEL_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_CHANNEL_NAME + "`\tTEXT,\n" +
                "\t`" + COLUMN_ALLOWED_CHANNELS + "`\tINTEGER,\n" +
                "\tPRIMARY KEY(" + COLUMN_CHANNEL_ID + ")\n" +
                ");";

        String queryCompetitors = "CREATE TABLE `" + TABLE_COMPETITORS + "` (\n" +
                "\t`" + COLUMN_COMPETITOR_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_COMPETITOR_NAME + "`\tTEXT\n" +
                ");";

        String queryVisibilityToolsCompetitors = "CREATE TABLE `" + TABLE_COMPETITORS_VISIBILITY_TOOLS + "` (\n" +
                "\t`" + COLUMN_VISIBILITY_TOOL_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_VISIBILITY_TOOL_NAME + "`\tTEXT\n" +
                ");";
        // categoryId is a single INTEGER primary key, and so the rowid, the same way channelId is
        // in Channels.
        String queryCategories = "CREATE TABLE `" + TABLE_CATEGORIES + "` (\n" +
                "\t`" + COLUMN_CATEGORY_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_CATEGORY_NAME + "`\tTEXT,\n" +
                "\tPRIMARY KEY(" + COLUMN_CATEGORY_ID + ")\n" +
                ");";
        // visitsOSAId has AUTOINCREMENT without NOT NULL. As an INTEGER PRIMARY KEY it still
        // receives a generated value when an insert gives NULL.
        String queryVisitsOSA = "CREATE TABLE `" + TABLE_VISITS_OSA + "` (\n" +
                "\t`" + COLUMN_VISITS_OSA_ID + "`\tINTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_VISIT_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_SKU_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_MODULE_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_SKU_AVAILABILITY + "`\tINTEGER,\n" +
                "\t`" + COLUMN_SKU_COUNT + "`\tINTEGER\n" +
                ");";

        String queryVisitFlags = "CREATE TABLE `" + TABLE_VISIT_FLAGS + "` (\n" +
                "\t`" + COLUMN_VISIT_FLAGID + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_MODULE_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_VISIT_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_IS_COMPLETE + "`\tINTEGER,\n" +
                "\t`" + COLUMN_COMPONET_TYPE + "`\tINTEGER\n" +
                ");";

        // The key column is named with TABLE_VISIT_SOS, so SosVisit's key column is itself called
        // SosVisit.
        String queryVisitSOS = "CREATE TABLE `" + TABLE_VISIT_SOS + "` (\n" +
                "\t`" + TABLE_VISIT_SOS + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_VISIT_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_CATEGORY_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_MODULE_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_TOTAL_CATEGORY_LENGTH + "`\tTEXT,\n" +
                "\t`" + COLUMN_UNILLEVER_CATEGORY_LENGTH + "`\tTEXT\n" +
                ");";


        String queryVisitPOG = "CREATE TABLE `" + TABLE_VISIT_POG + "` (\n" +
                "\t`" + COLUMN_PLANOGRAMSID + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_VISIT_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_MODULE_PLANOGRAMID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_MODULEID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_CATEGORY_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_POG_ANSWER + "`\tINTEGER\n" +
                ");";

        // Uses COLUMN_MODULE_VISIBILITY_ID as a plain column and COLUMN_VISIBILITY_TOOLID as its
        // autoincrement key.
        String queryVisitVisibilityTools = "CREATE TABLE `" + TABLE_VISIBILITY_TOOL + "` (\n" +
                "\t`" + COLUMN_VISIBILITY_TOOLID + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_VISIT_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_MODULE_VISIBILITY_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_MODULEID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_CATEGORY_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_VISIBILITY_ANSWER + "`\tTEXT\n" +
                ");";

        String queryLogs = "CREATE TABLE `" + TABLE_LOGS + "` (\n" +
                "\t`" + COLUMN_LOG_ID + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_ACTION + "`\tTEXT,\n" +
                "\t`" + COLUMN_IMEI_NUMBER + "`\tTEXT,\n" +
                "\t`" + COLUMN_USER_NAME + "`\tTEXT,\n" +
                "\t`" + COLUMN_ACTION_DATE_TIME + "`\tTEXT\n" +
                ");";

        String queryOptionalQuestions = "CREATE TABLE `" + TABLE_OPTIONAL_QUESTIONS + "` (\n" +
                "\t`" + COLUMN_OPTIONAL_QUESTIONID + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_TITLE + "`\tTEXT,\n" +
                "\t`" + COLUMN_STATUS + "`\tINTEGER,\n" +
                "\t`" + COLUMN_TAKE_IMAGE + "`\tINTEGER\n" +
                ");";


        String queryOptionalQuestionsItems = "CREATE TABLE `" + TABLE_OPTIONAL_QUESTIONS_ITEMS + "` (\n" +
                "\t`" + COLUMN_OPTIONAL_QUESTION_ITEMID + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_OPTIONAL_QUESTIONID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_TEXT + "`\tTEXT\n" +
                ");";

        // ModuleId is the autoincrement key. A row inserted with an explicit ModuleId keeps it,
        // and generated values then start above the largest ever used. EnableGeoBoundary,
        // GPSAccuracy and IsGalleryAccess are added by ALTER.
        String queryModules = "CREATE TABLE `" + TABLE_MODULES + "` (\n" +
                "\t`" + COLUMN_MODULEID + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_MODULE_TYPE_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_MODULE_NAME + "`\tTEXT,\n" +
                "\t`" + COLUMN_STATUS + "`\tINTEGER,\n" +
                "\t`" + COLUMN_ORDERNO + "`\tINTEGER,\n" +
                "\t`" + COLUMN_MODULE_ADDED_ON + "`\tTEXT,\n" +
                "\t`" + COLUMN_CHANNEL_ID + "`\tTEXT,\n" +
                "\t`" + COLUMN_MODULE_ADDED_BY + "`\tINTEGER\n" +
                ");";

        // imageFId is already part of the images CREATE text; case 26 adds it for devices from
        // earlier versions.
        String queryImages = "CREATE TABLE `" + TABLE_IMAGES + "` (\n" +
                "\t`" + COLUMN_IMAGEID + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_VISIT_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_MODULEID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_IMAGE_POSITION + "`\tINTEGER,\n" +
                "\t`" + COLUMN_CATEGORY_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_IMAGEPATH + "`\tTEXT,\n" +
                "\t`" + COLUMN_IMAGE_FKEY + "`\tINTEGER,\n" +
                "\t`" + COLUMN_IMAGE_BINARY + "`\tTEXT\n" +
                ");";


        // Category lists for each module item are stored as TEXT columns. SpotSaleCategories is
        // added by ALTER.
        String queryModulesItems = "CREATE TABLE `" + TABLE_MODULES_ITEMS + "` (\n" +
                "\t`" + COLUMN_MODULE_ITEMID + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_MODULEID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_COUNTIMAGE + "`\tINTEGER,\n" +
                "\t`" + COLUMN_COUNTAUDIO + "`\tINTEGER,\n" +
                "\t`" + COLUMN_COUNTVIDEO + "`\tINTEGER,\n" +
                "\t`" + COLUMN_GPS_IMAGE + "`\tINTEGER,\n" +
                "\t`" + COLUMN_CATEGORY_IMAGES + "`\tTEXT,\n" +
                "\t`" + COLUMN_OSA_CATEGORIES + "`\tTEXT,\n" +
                "\t`" + COLUMN_SOS_CATEGORIES + "`\tTEXT,\n" +
                "\t`" + COLUMN_PLANOGRAM_CATEGORIES + "`\tTEXT,\n" +
                "\t`" + COLUMN_PROPOSITION_CATEGORIES + "`\tTEXT\n" +
                ");";

        // module_planogram_items has no key. isMandatory is added by a guarded ALTER with DEFAULT
        // 0.
        String queryModulesPlanogramItem = "CREATE TABLE `" + TABLE_MODULES_Planogram_Items + "` (\n" +
                "\t`" + COLUMN_MODULE_PLANOGRAMID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_MODULEID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_MODULE_ITEMID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_CATEGORY_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_QUESTION + "`\tTEXT,\n" +
                "\t`" + COLUMN_QUESTION_TYPE_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_Option1 + "`\tTEXT,\n" +
                "\t`" + COLUMN_Option2 + "`\tTEXT,\n" +
                "\t`" + COLUMN_Option3 + "`\tTEXT,\n" +
                "\t`" + COLUMN_Option4 + "`\tTEXT,\n" +

                "\t`" + COLUMN_ORDERNO + "`\tINTEGER\n" +
                ");";

        String queryModulePropositionItem = "CREATE TABLE `" + TABLE_MODULE_PROPOSITION_ITEMS + "` (\n" +
                "\t`" + COLUMN_MODULE_PROPID + "`\tINTEGER ,\n" +
                "\t`" + COLUMN_MODULEID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_MODULE_ITEMID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_CATEGORY_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_QUESTION_TYPE_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_QUESTION + "`\tTEXT,\n" +
                "\t`" + COLUMN_Option1 + "`\tTEXT,\n" +
                "\t`" + COLUMN_Option2 + "`\tTEXT,\n" +
                "\t`" + COLUMN_Option3 + "`\tTEXT,\n" +
                "\t`" + COLUMN_Option4 + "`\tTEXT,\n" +

                "\t`" + COLUMN_ORDERNO + "`\tINTEGER\n" +
                ");";

        // longitude is NOT NULL while latitude is not, so an insert without longitude fails with a
        // constraint error.
        String queryGPS = "CREATE TABLE `" + TABLE_GPS + "` (\n" +
                "\t`" + COLUMN_GPSId + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_VISIT_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_MODULE_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_GPS_IMAGE_NAME + "`\tTEXT,\n" +
                "\t`" + COLUMN_IMAGE_FKEY + "`\tINTEGER,\n" +
                "\t`" + COLUMN_LATITUDE + "`\tTEXT ,\n" +
                "\t`" + COLUMN_LONGITUDE + "`\tTEXT NOT NULL,\n" +
                "\t`" + COLUMN_ACCURACY + "`\tTEXT\n" +
                ");";

        // image, currentStatus and InstructionId are added to instructions later through guarded
        // ALTERs.
        String queryInstructions = "CREATE TABLE `" + TABLE_INSTRUCTIONS + "` (\n" +
                "\t`" + COLUMN_INSTRUCTIONS_ID + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_CATEGORY_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_MODULE_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_INSTRUCTION_TYPE + "`\tINTEGER,\n" +
                "\t`" + COLUMN_INSTRUCTIONS_TEXT + "`\tTEXT,\n" +
                "\t`" + COLUMN_INSTRUCTIONS_AUDIO + "`\tTEXT,\n" +
                "\t`" + COLUMN_INSTRUCTIONS_VIDEO + "`\tTEXT,\n" +
                "\t`" + COLUMN_INSTRUCTIONS_IMAGE + "`\tTEXT\n" +
                ");";

        String queryVisibilityToolItems = "CREATE TABLE `" + TABLE_VISIBILITY_TOOLS + "` (\n" +
                "\t`" + COLUMN_MODULE_VISIBILITY_TOOLID + "`\tINTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_MODULE_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_MODULE_ITEMID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_QUESTION_TYPE + "`\tINTEGER,\n" +
                "\t`" + COLUMN_QUESTION + "`\tTEXT,\n" +

                "\t`" + COLUMN_ORDERNO + "`\tINTEGER\n" +
                ");";

        // Each answer row has three image slots. Slot one uses the unsuffixed names, and slots two
        // and three append _2 and _3 to the name, string and imageFId columns.
        String queryVisibilityToolAnswers = "CREATE TABLE `" + TABLE_VISIBILITY_ANSWERS + "` (\n" +
                "\t`" + COLUMN_VISIBILITY_TOOL_ANSWER_ID + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_VISIT_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_MODULE_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_COMPETITOR_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_VISIBILITY_TOOL_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_IMAGE_NAME + "`\tTEXT,\n" +
                "\t`" + COLUMN_IMAGE_FKEY + "`\tINTEGER,\n" +
                "\t`" + COLUMN_IMAGE_STRING + "`\tTEXT,\n" +
                "\t`" + COLUMN_IMAGE_NAME + "_2`\tTEXT,\n" +
                "\t`" + COLUMN_IMAGE_STRING + "_2`\tTEXT,\n" +
                "\t`" + COLUMN_IMAGE_FKEY + "_2`\tINTEGER,\n" +
                "\t`" + COLUMN_IMAGE_NAME + "_3`\tTEXT,\n" +
                "\t`" + COLUMN_IMAGE_FKEY + "_3`\tINTEGER,\n" +
                "\t`" + COLUMN_IMAGE_STRING + "_3`\tTEXT\n" +
                ");";

        // The three competitor lookup tables have no keys, so inserting the same rows again
        // creates duplicates.
        String queryCompetitorCategories = "CREATE TABLE " + TABLE_COMPETITER_CATEGORIES + " (" +
                COLUMN_COMPETITER_CATEGORY_ID + " INTEGER, " +
                COLUMN_COMPETITER_CATEGORY_NAME + " TEXT" + ");";

        String queryCompetitorBrands = "CREATE TABLE " + TABLE_COMPETITER_BRANDS + " (" +
                COLUMN_COMPETITER_BRAND_ID + " INTEGER, " +
                COLUMN_COMPETITER_BRAND_NAME + " TEXT, " +
                COLUMN_COMPETITER_CATEGORY_ID + " INTEGER" + ");";

        String queryActivity_type = "CREATE TABLE " + TABLE_COMPETITER_ACTIVITY_TYPE + " (" +
                COLUMN_COMPETITER_ACTIVITY_TYPE_ID + " INTEGER, " +
                COLUMN_COMPETITER_ACTIVITY_TYPE_NAME + " TEXT" + ");";

        // Mixes backtick-quoted, tab-separated parts with plain ones, and SQLite reads both forms
        // the same way. The image slots follow the three-slot pattern of visibility_tools_answers.
        String queryCompetitor_Updates = "CREATE TABLE " + TABLE_COMPETITER_UPDATE_ANSWER + " ( " +
                COLUMN_COMPETITER_UPDATES_ANSWER_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_COMPETITER_VISIT_ID + " INTEGER, " +
                COLUMN_COMPETITER_BRAND_ID + " INTEGER, " +
                COLUMN_COMPETITER_CATEGORY_ID + " INTEGER, " +
                COLUMN_COMPETITER_MODULE_ID + " INTEGER, " +
                COLUMN_COMPETITER_ACTIVITY_TYPE_ID + " INTEGER, " +
                COLUMN_COMPETITER_IMAGE_NAME + " TEXT, " +
                "\t`" + COLUMN_IMAGE_FKEY + "`\tINTEGER,\n" +
                COLUMN_COMPETITER_IMAGE_STRING + " TEXT, " +
                COLUMN_COMPETITER_IMAGE_NAME + "_2 TEXT, " +
                "\t`" + COLUMN_IMAGE_FKEY + "_2`\tINTEGER,\n" +
                COLUMN_COMPETITER_IMAGE_STRING + "_2 TEXT, " +
                COLUMN_COMPETITER_IMAGE_NAME + "_3 TEXT, " +
                "\t`" + COLUMN_IMAGE_FKEY + "_3`\tINTEGER,\n" +
                COLUMN_COMPETITER_IMAGE_STRING + "_3 TEXT," +
                COLUMN_COMPETITER_DESCRIPTION + " TEXT" + " );";

        // ActivityStartDate and ActivityEndDate are declared DATE, which SQLite gives NUMERIC
        // affinity. Date strings that do not parse as numbers stay text.
        String queryMerchandising_Drive = "CREATE TABLE " + TABLE_MERCHANDISING_DRIVE + " ( " +
                COLUMN_MERCHANDISING_DRIVE_PID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_MERCHANDISING_DRIVE_ID + " INTEGER, " +
                COLUMN_COMPETITER_BRAND_ID + " INTEGER, " +
                COLUMN_COMPETITER_CATEGORY_ID + " INTEGER, " +
                COLUMN_CHANNEL_ID + " INTEGER, " +
                COLUMN_REGION_ID + " INTEGER, " +
                COLUMN_ACTIVITY_START_DATE + " DATE, " +
                COLUMN_ACTIVITY_END_DATE + " DATE, " +
                COLUMN_PIC_OF_SUCCESS_PATH + " TEXT, " +
                COLUMN_MERCHANDISING_DRIVE_NAME + " TEXT, " +
                COLUMN_ACTIVITY_DETAILS + " TEXT" + " );";

        // Links merchandising drives to stores with three plain INTEGER columns and no key.
        String queryMerchandising_Stores = "CREATE TABLE " + TABLE_MERCHANDISING_STORE + " ( " +
                COLUMN_MERCHANDISING_DRIVE_ID + " INTEGER," +
                MERCHANDISING_STORE_ID + " INTEGER, " +
                COLUMN_VISIT_STORE_ID + " INTEGER )";

        String queryMerchandising_Drive_Ansewers = "CREATE TABLE " + TABLE_MERCHANTDISING_DRIVE_ANSWER + " ( " +
                COLUMN_MERCHANDISING_DRIVE_ANSWER_PID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_MERCHANDISING_DRIVE_ID + " INTEGER," +
                COLUMN_MERCHANDISING_DRIVE_IMAGE + " TEXT," +
                COLUMN_MERCHANDISING_DRIVE_IMAGE_BINARY + " TEXT, " +
                COLUMN_VISIT_ID + " INTEGER, " +
                COLUMN_IMAGE_FKEY + " INTEGER, " +
                COLUMN_MERCHANDISING_IMAGE_ORDER + " INTEGER )";
        // locationId is the autoincrement key. Internet_status and Accuracy are added by ALTER
        // with DEFAULT 0.
        String queryAuditorLocation = "CREATE TABLE `" + TABLE_AUDITOR_LOCATION + "` (\n" +
                "\t`locationId`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`AppUserId`\tINTEGER,\n" +
                "\t`" + COLUMN_LATITUDE + "`\tTEXT,\n" +
                "\t`" + COLUMN_LONGITUDE + "`\tTEXT,\n" +
                "\t`timeStamp`\tTEXT\n" +
                ");";
        String queryActivityLogs = "CREATE TABLE " + TABLE_ACTIVITY_LOGS + " (" +
                "\t`" + COLUMN_ID + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_ACTIVITY_LOG_TIME + "`\tNAME,\n" +
                "\t`" + COLUMN_ACTIVITY_LOG_NAME + "`\tTEXT,\n" +
                "\t`" + COLUMN_ACTIVITY_LOG_FLAG + "`\tTEXT,\n" +
                "\t`" + COLUMN_VISIT_ID + "`\tTEXT\n" +
                ");";
        // ALTERs later add visitId, fileMD5, StoreId, ModuleId and QuestionId. Case 26 matches
        // other tables' image names against ImageName in this table.
        String queryImageToUploads = "CREATE TABLE `" + TABLE_IMAGES_TO_UPLOAD + "` (\n" +
                "\t`" + COLUMN_IMAGE_ID + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_IMAGE_NAME + "`\tTEXT,\n" +
                "\t`" + COLUMN_IMAGE_BINARY + "`\tTEXT,\n" +
                "\t`" + COLUMN_APP_STORE_ID_IN_IMAGE + "`\tINTEGER,\n" +
                "\t`" + COLUMN_IMAGE_CASE + "`\tTEXT\n" +
                ");";
        // videos and audio share one layout apart from the name column, with ModuleId and visitId
        // declared TEXT.
        String queryVideosToUpload = "CREATE TABLE `" + TABLE_VIDEO_TO_UPLOAD + "` (\n" +
                "\t`" + COLUMN_ID + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_MODULE_ID + "`\tTEXT,\n" +
                "\t`" + COLUMN_VISIT_ID + "`\tTEXT,\n" +
                "\t`" + COLUMN_PATH + "`\tTEXT,\n" +
                "\t`" + COLUMN_VIDEO_NAME + "`\tTEXT\n" +
                ");";
        String queryAudiosToUpload = "CREATE TABLE `" + TABLE_AUDIO_TO_UPLOAD + "` (\n" +
                "\t`" + COLUMN_ID + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_MODULE_ID + "`\tTEXT,\n" +
                "\t`" + COLUMN_VISIT_ID + "`\tTEXT,\n" +
                "\t`" + COLUMN_PATH + "`\tTEXT,\n" +
                "\t`" + COLUMN_AUDIO_NAME + "`\tTEXT\n" +
                ");";

        // RegionId is added to this table by sqlUpdateSKUChannelTable.
        String queryChannelsSkus = "CREATE TABLE `" + TABLE_SKU_CHANNEl + "` (\n" +
                "\t`" + COLUMN_ID + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_SKU_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_SKU_CHANNEl_Id + "`\tINTEGER,\n" +
                "\t`" + COLUMN_CHANNEl_ID + "`\tTEXT\n" +
                ");";
        // onUpgrade case 22 holds an identical local copy of this definition, so the two must stay
        // the same.
        String queryVisitTime = "CREATE TABLE " + TABLE_VISIT_TIME + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_VISIT_ID + " INTEGER, " +
                COLUMN_TIME + " DOUBLE default '0')";

        // options has no key; OptionId, QuestionId and OptionText may repeat.
        db.execSQL("CREATE TABLE `options` (\n" +
                "\t`OptionId`\tINTEGER ,\n" +
                "\t`QuestionId`\tINTEGER,\n" +
                "\t`OptionText`\tTEXT\n" +
                ");");
        // Creation order matters only where a later statement refers to an earlier table, which
        // applies to each ALTER and CREATE INDEX below.
        db.execSQL(queryStoresToVisit);
        db.execSQL(queryVisibilityToolItems);
        db.execSQL(queryChannels);
        db.execSQL(queryCategories);
        db.execSQL(queryCompetitors);
        db.execSQL(queryVisibilityToolsCompetitors);
        // getQuerySkus builds Skus here. It must exist before the price, date and barcode ALTERs
        // further down.
        db.execSQL(getQuerySkus());
        db.execSQL(queryVisitFlags);
        db.execSQL(queryVisitsOSA);
        db.execSQL(queryVisitSOS);
        db.execSQL(queryVisitPOG);
        db.execSQL(queryVisibilityToolAnswers);
        db.execSQL(queryVisitVisibilityTools);
        db.execSQL(getQueryProposition());
        db.execSQL(queryOptionalQuestions);
        db.execSQL(queryOptionalQuestionsItems);
        db.execSQL(queryModules);
        db.execSQL(queryImages);
        db.execSQL(queryModulesItems);
        db.execSQL(queryModulesPlanogramItem);
        db.execSQL(queryModulePropositionItem);
        db.execSQL(queryGPS);
        db.execSQL(queryInstructions);
        db.execSQL(queryCompetitorBrands);
        db.execSQL(queryCompetitorCategories);
        db.execSQL(queryActivity_type);
        db.execSQL(queryCompetitor_Updates);
        db.execSQL(queryStores_Visit);
        db.execSQL(queryMerchandising_Drive);
        db.execSQL(queryMerchandising_Stores);
        db.execSQL(queryMerchandising_Drive_Ansewers);
        db.execSQL(queryAuditorLocation);
        db.execSQL(queryActivityLogs);
        db.execSQL(queryLogs);
        db.execSQL(queryImageToUploads);
        db.execSQL(queryVideosToUpload);
        db.execSQL(queryAudiosToUpload);
        db.execSQL(queryStores);
        db.execSQL(queryStoreRarAnswer);
        db.execSQL(queryStoreRarQuestion);
        db.execSQL(queryLocality);
        db.execSQL(querySubLocality);
        db.execSQL(queryStoreTaggingSummaryTable);
        db.execSQL(queryChannelsSkus);
        db.execSQL(queryComplain);
        db.execSQL(queryDayStart);

        // Index names share one namespace per database, so creating an index that already exists
        // throws. This unguarded statement therefore succeeds only on a schema that lacks the
        // index.
        db.execSQL("CREATE INDEX store_id_index_answers ON imagesToUpload('" + COLUMN_IMAGE_NAME + "')");

        // Created before the ALTER below that adds AppVersion to errors_log.
        db.execSQL("CREATE TABLE `errors_log` (\n" +
                "\t`error_log_id`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`auditor_id`\tINTEGER,\n" +
                "\t`error_type`\tINTEGER,\n" +
                "\t`error_reference`\tINTEGER,\n" +
                "\t`error_content`\tTEXT,\n" +
                "\t`error_details`\tTEXT,\n" +
                "\t`error_added_on`\tTEXT\n" +
                ");");

        // These ALTERs give a new install the columns that case 21 adds on upgrade. Each depends
        // on its table being created above, including stores_raw and store_rar_answers.
        db.execSQL("ALTER TABLE " + TABLE_VISIT + " ADD  COLUMN " + COLUMN_OTHER_CLOSE_REASON + " TEXT");
        db.execSQL("ALTER TABLE " + TABLE_IMAGES_TO_UPLOAD + " ADD  COLUMN " + COLUMN_VISIT_ID + " TEXT ");
        db.execSQL("ALTER TABLE " + TABLE_IMAGES_TO_UPLOAD + " ADD  COLUMN fileMD5 TEXT ");
        db.execSQL("ALTER TABLE " + TABLE_ERRORS_LOG + " ADD  COLUMN " + COLUMN_APP_VERSION + " TEXT ");
        db.execSQL("ALTER TABLE " + TABLE_VISIT + " ADD  COLUMN " + COLUMN_MODULE_IDS + " TEXT ");
        db.execSQL("ALTER TABLE " + TABLE_RAW_STORES + " ADD COLUMN " + COLUMN_SERVER_STORE_ID + " INTEGER");
        db.execSQL("ALTER TABLE " + TABLE_IMAGES_TO_UPLOAD + " ADD COLUMN " + COLUMN_STORED_ID + " INTEGER");
        db.execSQL("ALTER TABLE " + TABLE_STORE_RAR_ANSWERS + " ADD COLUMN " + COLUMN_SERVER_STORE_ID + " INTEGER");
        // VisitTimer is created here for new installs and by case 22 for upgrades.
        db.execSQL(queryVisitTime);
        // These are the twelve *_visit_id indexes that case 23 creates, under the same names.
        db.execSQL("CREATE INDEX osa_visit_id ON " + TABLE_VISITS_OSA + "('" + COLUMN_VISIT_ID + "')");
        db.execSQL("CREATE INDEX sos_visit_id ON " + TABLE_VISIT_SOS + "('" + COLUMN_VISIT_ID + "')");
        db.execSQL("CREATE INDEX pog_visit_id ON " + TABLE_VISIT_POG + "('" + COLUMN_VISIT_ID + "')");
        db.execSQL("CREATE INDEX images_visit_id ON " + TABLE_IMAGES + "('" + COLUMN_VISIT_ID + "')");
        db.execSQL("CREATE INDEX proposition_visit_id ON " + TABLE_PROPOSITION + "('" + COLUMN_VISIT_ID + "')");
        db.execSQL("CREATE INDEX visibility_tool_visit_id ON " + TABLE_VISIBILITY_TOOL + "('" + COLUMN_VISIT_ID + "')");
        db.execSQL("CREATE INDEX visibility_answers_visit_id ON " + TABLE_VISIBILITY_ANSWERS + "('" + COLUMN_VISIT_ID + "')");
        db.execSQL("CREATE INDEX activity_logs_visit_id ON " + TABLE_ACTIVITY_LOGS + "('" + COLUMN_VISIT_ID + "')");
        db.execSQL("CREATE INDEX visit_flags_visit_id ON " + TABLE_VISIT_FLAGS + "('" + COLUMN_VISIT_ID + "')");
        db.execSQL("CREATE INDEX video_to_upload_visit_id ON " + TABLE_VIDEO_TO_UPLOAD + "('" + COLUMN_VISIT_ID + "')");
        db.execSQL("CREATE INDEX audio_to_upload_visit_id ON " + TABLE_AUDIO_TO_UPLOAD + "('" + COLUMN_VISIT_ID + "')");
        db.execSQL("CREATE INDEX gps_visit_id ON " + TABLE_GPS + "('" + COLUMN_VISIT_ID + "')");
        // This statement and the next two match case 24 and case 27 respectively.
        db.execSQL("ALTER TABLE " + TABLE_IMAGES_TO_UPLOAD + " ADD  COLUMN " + COLUMN_MODULE_ID + " INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE " + TABLE_AUDITOR_LOCATION + " ADD  COLUMN " + COLUMN_NET_STATUS + " INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE " + TABLE_AUDITOR_LOCATION + " ADD  COLUMN " + COLUMN_ACCURACY + " INTEGER DEFAULT 0");
        // The four BA tables are created here. BaQuestions must exist before the guarded
        // IsMandatory ALTER near the end.
        db.execSQL(queryBAquestions);
        db.execSQL(queryBaAnswer);
        db.execSQL(queryBaQuestionsOPtions);
        db.execSQL(queryBaCustomers);
        // OptionalQsItems gains TakeImage and TakeGps with DEFAULT 0, matching cases 28 and 29.
        db.execSQL("ALTER TABLE " + TABLE_OPTIONAL_QUESTIONS_ITEMS + " ADD COLUMN " + COLUMN_TAKE_IMAGE+" INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE " + TABLE_OPTIONAL_QUESTIONS_ITEMS + " ADD COLUMN " + COLUMN_TAKE_GPS+" INTEGER DEFAULT 0");
        // ConditionalQuestions must exist before its guarded IsMandatory ALTER further down.
        db.execSQL(queryCondtionalquestions);
        db.execSQL(queryCondtionalQuestionsOPtions);
        db.execSQL(queryCondtionalAnswer);
        // Both ALTERs need StoresToVisit and skus_channels, which are created above.
        db.execSQL(sqlUpdateStoreToVisitTable);
        db.execSQL(sqlUpdateSKUChannelTable);
        db.execSQL(queryPlanogramQuestionItems);
        db.execSQL(queryPropositionQuestionItems);
        // Matches case 33: parent columns on store_rar_questions and QuestionId on imagesToUpload.
        db.execSQL("ALTER TABLE " + TABLE_STORE_RAR_QUESTIONS + " ADD COLUMN " + COLUMN_CONDITIOANAL_QUESTION_PARENT+" INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE " + TABLE_STORE_RAR_QUESTIONS + " ADD COLUMN " + COLUMN_CONDITIOANAL_PARENT_YESNO+" INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE " + TABLE_IMAGES_TO_UPLOAD + " ADD COLUMN QuestionId INTEGER DEFAULT 0");
        // Matches case 37 and the start of onUpgrade's guarded run. These statements are unguarded
        // here because none of the CREATE texts above declares these columns or tables.
        db.execSQL("Alter TABLE " + TABLE_MODULES + " ADD COLUMN " + COLUMN_MODULE_ENABLE_GEO_BOUNDARY + " TINYINT(1) DEFAULT 0;");
        db.execSQL("Alter TABLE " + TABLE_MODULES + " ADD COLUMN " + COLUMN_MODULE_GPS_ACCURACY + " DOUBLE DEFAULT 0;");
        db.execSQL("ALTER TABLE " + TABLE_RAW_STORES + " ADD COLUMN " + COLUMN_ACCURACY + " DOUBLE ");
        db.execSQL(queryTargets);
        db.execSQL("ALTER TABLE " + TABLE_MODULES_ITEMS + " ADD COLUMN " + COLUMN_SPOT_SALE_CATEGORIES + " TEXT ");
        db.execSQL(querySpotSaleAnswer);
        db.execSQL("ALTER TABLE " + TABLE_SKUS + " ADD COLUMN " + COLUMN_SKU_PACK_PRICE + " TEXT ");
        db.execSQL("ALTER TABLE " + TABLE_SKUS + " ADD COLUMN " + COLUMN_SKU_CARTON_PRICE + " TEXT ");
        db.execSQL("ALTER TABLE " + TABLE_SKUS + " ADD COLUMN " + COLUMN_SKU_EFFECTIVE_DATE + " TEXT ");
        db.execSQL(queryTableBrand);
        // From here each statement sits in its own try block, as in onUpgrade's tail. A failure
        // prints a stack trace and the rest of onCreate still runs.
        try{
            db.execSQL("ALTER TABLE " + TABLE_STORES_TO_VISIT + " ADD COLUMN " + COLUMN_CLASSIFICATION_NAME + " TEXT");
        } catch (Exception e){
            e.printStackTrace();
        }
        try{
            db.execSQL("ALTER TABLE " + TABLE_CONDITIOANAL_QUESTION + " ADD COLUMN " + COLUMN_CONDITIOANAL_IS_MANDATORY + " INTEGER DEFAULT 0");
        } catch (Exception e){
            e.printStackTrace();
        }
        // Unlike the guarded run in onUpgrade, Performance and Attendance are created here without
        // a try block.
        db.execSQL(queryTablePerformance);
        db.execSQL(queryTableAttendance);
        try {
            db.execSQL("ALTER TABLE " + TABLE_INSTRUCTIONS + " ADD COLUMN " + COLUMN_INSTRUCTIONS_IMAGE_BASE64 + " TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("ALTER TABLE " + TABLE_INSTRUCTIONS + " ADD COLUMN " + COLUMN_INSTRUCTIONS_CURRENT_STATUS + " INTEGER DEFAULT 0 ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            db.execSQL(queryCreateTable);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            db.execSQL(alterQuerySku);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // isMandatory or IsMandatory is added to proposition items, planogram items and
        // BaQuestions with DEFAULT 0, so rows that already exist read 0. The debug logs record
        // either success or the exception.
        try {
            db.execSQL("ALTER TABLE " + TABLE_MODULE_PROPOSITION_ITEMS + " ADD COLUMN " + COLUMN_PROP_IS_MANDATORY + " INTEGER DEFAULT 0");
            Log.d("=+=+=+", "onUpgrade: added column in " + TABLE_MODULE_PROPOSITION_ITEMS);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("=+=+=+", "onUpgrade: Proposition items" + e);
        }

        try {
            db.execSQL("ALTER TABLE " + TABLE_MODULES_Planogram_Items + " ADD COLUMN " + COLUMN_POG_IS_MANDATORY + " INTEGER DEFAULT 0");
            Log.d("=+=+=+", "onUpgrade: added column in " + TABLE_MODULES_Planogram_Items);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("=+=+=+", "onUpgrade: Planogram items " + e);
        }

        try {
            db.execSQL("ALTER TABLE " + TABLE_BA_QUESTION + " ADD COLUMN " + COLUMN_BA_IS_MANDATORY + " INTEGER DEFAULT 0");
            Log.d("=+=+=+", "onUpgrade: added column in " + TABLE_BA_QUESTION);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("=+=+=+", "onUpgrade: BA question " + e);
        }
        try{
            db.execSQL(queryTableVideBroadCast);

        }
        catch (Exception e){
            e.printStackTrace();
        }
        // IsGalleryAccess is declared TINYINT(1), which SQLite gives integer affinity.
        try {
            db.execSQL("Alter TABLE " + TABLE_MODULES + " ADD COLUMN " + COLUMN_MODULE_IsGalleryAccess + " TINYINT(1) DEFAULT 0;");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new column belongs after this block and at the end of onUpgrade's guarded run,
        // together with a higher VERSION.
        try{
            db.execSQL("ALTER TABLE " + TABLE_INSTRUCTIONS + " ADD COLUMN " + COLUMN_INSTRUCTIONS_IDD + " TEXT");

        } catch (Exception e){
            e.printStackTrace();
        }



    }


    /**
     * Overwrites the live database file with a file kept in a fixed folder on external storage,
     * then deletes that source. It makes sure the folder exists, resolves the source and the
     * destination through context.getDatabasePath, closes the helper, copies, then deletes.
     * FileOutputStream truncates the destination before transferFrom writes src.size() bytes from
     * position 0. An IOException is printed, and any other exception is passed to
     * CustomMethods.errorLog.
     */
    public void RecoverDatabase() {
        try {
            // mkdir creates only this one folder level. When the folder cannot be made, opening
            // the source file below throws FileNotFoundException.
            File sd = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath(), "DorveNiaData");
            if (!sd.exists()) {
                sd.mkdir();
            }
            File data = Environment.getDataDirectory();
            String currentDBPath = "data/" + context.getPackageName()
                    + "/databases/" + DATABASE_NAME;
            String backupDBPath = "dorvenia";
            // currentDB is the external file being read, and backupDB is the app's database file
            // being overwritten. If currentDB is absent, FileInputStream throws before the output
            // stream opens, so the database file is left as it was.
            File currentDB = new File(sd, backupDBPath);
            File backupDB = context.getDatabasePath(DATABASE_NAME);
            // the restored file is opened afresh on the next use
            close();
            // Try-with-resources closes both channels even when the copy throws. The explicit
            // close calls inside run first, and closing a FileChannel again has no effect.
            try (FileChannel src = new FileInputStream(currentDB).getChannel();
                 FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                // Toast.makeText needs a thread with a Looper. Called from another thread, it
                // throws a RuntimeException that skips the delete and reaches the outer catch.
                Toast.makeText(context, "DB Exported!", Toast.LENGTH_LONG).show();
                // Reached only after the copy completed without an exception, so a failed copy
                // leaves the source file in place.
                currentDB.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reports under the label copyDBToSDCard, using the context stored by the constructor.
            CustomMethods.errorLog(e, "copyDBToSDCard", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
        }
    }

    /**
     * Runs inside SQLiteOpenHelper's transaction when the stored version is below VERSION. The
     * switch keys on newVersion, not oldVersion, so only the block whose label equals the target
     * version runs, plus later blocks where no break intervenes. With VERSION at 48, no label
     * matches and the switch does nothing. An exception from an unguarded statement in the switch
     * aborts and rolls back the whole upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String TAG = "onUpgrade";
        Log.e(TAG, oldVersion + " - " + newVersion);

        // This same preferences object stores false at the end of the method.
        LocalStoragePreferences localStoragePreferences = LocalStoragePreferences.getInstance(context);
        Log.d("+++", "onUpgrade: isSyncDown: "+localStoragePreferences.isSyncDown());

        // Cases 21 to 25 each end with break. Cases 26 through 37 have none, so execution falls
        // from the matched label through every later one. For example, a newVersion of 32 runs the
        // 32, 33 and 37 blocks in that order.
        switch (newVersion) {
            case 21:
                Log.e("DatabaseHelper", "--case 21 called");
                // Adds the columns that new installs receive right after their tables in onCreate,
                // and creates errors_log.
                db.execSQL("ALTER TABLE " + TABLE_VISIT + " ADD  COLUMN " + COLUMN_OTHER_CLOSE_REASON + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_IMAGES_TO_UPLOAD + " ADD  COLUMN " + COLUMN_VISIT_ID + " TEXT ");
                db.execSQL("ALTER TABLE " + TABLE_IMAGES_TO_UPLOAD + " ADD  COLUMN fileMD5 TEXT ");
                db.execSQL("ALTER TABLE " + TABLE_ERRORS_LOG + " ADD  COLUMN " + COLUMN_APP_VERSION + " TEXT ");
                db.execSQL("ALTER TABLE " + TABLE_RAW_STORES + " ADD COLUMN " + COLUMN_SERVER_STORE_ID + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_IMAGES_TO_UPLOAD + " ADD COLUMN " + COLUMN_STORED_ID + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_STORE_RAR_ANSWERS + " ADD COLUMN " + COLUMN_SERVER_STORE_ID + " INTEGER");

                db.execSQL("ALTER TABLE " + TABLE_VISIT + " ADD  COLUMN " + COLUMN_MODULE_IDS + " TEXT ");
                db.execSQL("CREATE TABLE `errors_log` (\n" +
                        "\t`error_log_id`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                        "\t`auditor_id`\tINTEGER,\n" +
                        "\t`error_type`\tINTEGER,\n" +
                        "\t`error_reference`\tINTEGER,\n" +
                        "\t`error_content`\tTEXT,\n" +
                        "\t`error_details`\tTEXT,\n" +
                        "\t`error_added_on`\tTEXT\n" +
                        ");");
                break;

            case 22:
                String queryVisitTime = "CREATE TABLE " + TABLE_VISIT_TIME + " (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        COLUMN_VISIT_ID + " INTEGER, " +
                        COLUMN_TIME + " DOUBLE default '0')";
                db.execSQL(queryVisitTime);
                break;
            case 23:
                Log.e("DatabaseHelper", "--case 23 called");

                // The same twelve indexes as onCreate. The final statement adds storeName to
                // store_tagging_summary, which new installs get from its CREATE text.
                db.execSQL("CREATE INDEX osa_visit_id ON " + TABLE_VISITS_OSA + "('" + COLUMN_VISIT_ID + "')");
                db.execSQL("CREATE INDEX sos_visit_id ON " + TABLE_VISIT_SOS + "('" + COLUMN_VISIT_ID + "')");
                db.execSQL("CREATE INDEX pog_visit_id ON " + TABLE_VISIT_POG + "('" + COLUMN_VISIT_ID + "')");
                db.execSQL("CREATE INDEX images_visit_id ON " + TABLE_IMAGES + "('" + COLUMN_VISIT_ID + "')");
                db.execSQL("CREATE INDEX proposition_visit_id ON " + TABLE_PROPOSITION + "('" + COLUMN_VISIT_ID + "')");
                db.execSQL("CREATE INDEX visibility_tool_visit_id ON " + TABLE_VISIBILITY_TOOL + "('" + COLUMN_VISIT_ID + "')");
                db.execSQL("CREATE INDEX visibility_answers_visit_id ON " + TABLE_VISIBILITY_ANSWERS + "('" + COLUMN_VISIT_ID + "')");
                db.execSQL("CREATE INDEX activity_logs_visit_id ON " + TABLE_ACTIVITY_LOGS + "('" + COLUMN_VISIT_ID + "')");
                db.execSQL("CREATE INDEX visit_flags_visit_id ON " + TABLE_VISIT_FLAGS + "('" + COLUMN_VISIT_ID + "')");
                db.execSQL("CREATE INDEX video_to_upload_visit_id ON " + TABLE_VIDEO_TO_UPLOAD + "('" + COLUMN_VISIT_ID + "')");
                db.execSQL("CREATE INDEX audio_to_upload_visit_id ON " + TABLE_AUDIO_TO_UPLOAD + "('" + COLUMN_VISIT_ID + "')");
                db.execSQL("CREATE INDEX gps_visit_id ON " + TABLE_GPS + "('" + COLUMN_VISIT_ID + "')");
                db.execSQL("ALTER TABLE  " + TABLE_STORE_TAGGING_SUMMARY + " ADD COLUMN " + COLUMN_STORE_NAME + " TEXT");
                break;
            case 24:
                db.execSQL("ALTER TABLE " + TABLE_IMAGES_TO_UPLOAD + " ADD  COLUMN " + COLUMN_MODULE_ID + " INTEGER DEFAULT 0");
                break;

            case 25:

                // Adds isSyncUp and ServerStoreId, both already present in the CREATE text for new
                // installs.
                db.execSQL("ALTER TABLE  " + TABLE_STORE_TAGGING_SUMMARY + " ADD COLUMN isSyncUp INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_STORE_TAGGING_SUMMARY + " ADD COLUMN ServerStoreId INTEGER");
                break;

            case 26:

                // Adds imageFId with default 0 to each table that names an image, including the _2
                // and _3 slots. The statements after it replace those zeros using imagesToUpload.
                db.execSQL("ALTER TABLE " + TABLE_VISIT + " ADD  COLUMN " + COLUMN_IMAGE_FKEY + " INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE " + TABLE_IMAGES + " ADD  COLUMN " + COLUMN_IMAGE_FKEY + " INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE " + TABLE_GPS + " ADD  COLUMN " + COLUMN_IMAGE_FKEY + " INTEGER DEFAULT 0");

                db.execSQL("ALTER TABLE " + TABLE_VISIBILITY_ANSWERS + " ADD  COLUMN " + COLUMN_IMAGE_FKEY + " INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE " + TABLE_VISIBILITY_ANSWERS + " ADD  COLUMN " + COLUMN_IMAGE_FKEY + "_2 INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE " + TABLE_VISIBILITY_ANSWERS + " ADD  COLUMN " + COLUMN_IMAGE_FKEY + "_3 INTEGER DEFAULT 0");

                db.execSQL("ALTER TABLE " + TABLE_COMPETITER_UPDATE_ANSWER + " ADD  COLUMN " + COLUMN_IMAGE_FKEY + " INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE " + TABLE_COMPETITER_UPDATE_ANSWER + " ADD  COLUMN " + COLUMN_IMAGE_FKEY + "_2 INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE " + TABLE_COMPETITER_UPDATE_ANSWER + " ADD  COLUMN " + COLUMN_IMAGE_FKEY + "_3 INTEGER DEFAULT 0");

                db.execSQL("ALTER TABLE " + TABLE_MERCHANTDISING_DRIVE_ANSWER + " ADD  COLUMN " + COLUMN_IMAGE_FKEY + " INTEGER DEFAULT 0");
                // Rows with an empty imageName are removed first, so no row can match on an empty
                // name.
                db.execSQL("DELETE FROM " + TABLE_IMAGES_TO_UPLOAD + " WHERE imageName=''");

                // Each Images row takes the imageId of the imagesToUpload row whose imageName
                // equals its imagePath. A scalar subquery with no match yields NULL, and with
                // several matches SQLite takes the first row. For example, imagePath a.jpg and an
                // upload row with imageId 7 named a.jpg give ImageFid 7. Images and ImageFid match
                // images and imageFId because SQLite ignores case in identifiers.
                db.execSQL("UPDATE Images SET ImageFid = (SELECT imageId FROM "
                        + "imagesToUpload WHERE Images.imagePath="
                        + "imagesToUpload.imageName AND "
                        + "imagesToUpload.imageName <> '')");
                db.execSQL("DELETE FROM " + TABLE_IMAGES + " WHERE imageFId IS NULL");

                // Same matching for gps rows by GPSImageName. Rows left without a match are
                // deleted next.
                db.execSQL("UPDATE gps SET ImageFid = (SELECT imageId FROM "
                        + "imagesToUpload WHERE gps.GPSImageName="
                        + "imagesToUpload.imageName AND "
                        + "imagesToUpload.imageName <> '')");
                db.execSQL("DELETE FROM " + TABLE_GPS + " WHERE imageFId IS NULL");

                // Inside the subquery the unqualified imageName resolves to the inner table s, so
                // each answer row is compared against imagesToUpload names. An answer with an
                // empty imageName finds no row, because empty names were deleted above, and is
                // removed by the next statement.
                db.execSQL("UPDATE visibility_tools_answers SET ImageFid = (SELECT imageId FROM "
                        + "imagesToUpload s WHERE "
                        + "visibility_tools_answers.imageName=imageName)");
                db.execSQL("DELETE FROM " + TABLE_VISIBILITY_ANSWERS + " WHERE imageFId IS NULL");

                // Competitor answers fill all three slots by name. No delete follows, so a slot
                // that finds no match is left NULL and the row is kept.
                db.execSQL("UPDATE Competitor_update_answer SET ImageFid = (SELECT imageId FROM "
                        + "imagesToUpload WHERE "
                        + "Competitor_update_answer.Competitor_image_name=imageName)");

                db.execSQL("UPDATE Competitor_update_answer SET ImageFid_2 = (SELECT imageId FROM "
                        + "imagesToUpload  WHERE "
                        + "Competitor_update_answer.Competitor_image_name_2=imageName)");

                db.execSQL("UPDATE Competitor_update_answer SET ImageFid_3 = (SELECT imageId FROM "
                        + "imagesToUpload  WHERE "
                        + "Competitor_update_answer.Competitor_image_name_3=imageName)");

            // Reached directly for newVersion 27 or by falling out of case 26. It adds the
            // auditorLoc status and accuracy columns and creates the four BA tables.
            case 27:
                db.execSQL("ALTER TABLE " + TABLE_AUDITOR_LOCATION + " ADD  COLUMN " + COLUMN_NET_STATUS + " INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE " + TABLE_AUDITOR_LOCATION + " ADD  COLUMN " + COLUMN_ACCURACY + " INTEGER DEFAULT 0");

                db.execSQL(queryBAquestions);
                db.execSQL(queryBaAnswer);
                db.execSQL(queryBaQuestionsOPtions);
                db.execSQL(queryBaCustomers);
            // Creates DayStart and the conditional tables, and adds the OptionalQsItems flags. It
            // also adds the three rejected-visit columns to visit through the shared ALTER fields.
            case 28:
                db.execSQL(queryDayStart);
                db.execSQL("ALTER TABLE " + TABLE_OPTIONAL_QUESTIONS_ITEMS + " ADD COLUMN " + COLUMN_TAKE_IMAGE+" INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE " + TABLE_OPTIONAL_QUESTIONS_ITEMS + " ADD COLUMN " + COLUMN_TAKE_GPS+" INTEGER DEFAULT 0");
                db.execSQL(queryCondtionalquestions);
                db.execSQL(queryCondtionalQuestionsOPtions);
                db.execSQL(queryCondtionalAnswer);
                db.execSQL(sqlUpdateVisitAddRejectedVisitId);
                db.execSQL(sqlUpdateVisitAddRejectedVisitDate);
                db.execSQL(sqlUpdateVisitAddRejectedVisitReason);
                Log.i("visit Update table", sqlUpdateVisitAddRejectedVisitId);
                Log.i("visit Update table", sqlUpdateVisitAddRejectedVisitDate);



            case 29:
                db.execSQL(queryDayStart);
                db.execSQL("ALTER TABLE " + TABLE_OPTIONAL_QUESTIONS_ITEMS + " ADD COLUMN " + COLUMN_TAKE_IMAGE+" INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE " + TABLE_OPTIONAL_QUESTIONS_ITEMS + " ADD COLUMN " + COLUMN_TAKE_GPS+" INTEGER DEFAULT 0");
                db.execSQL(queryCondtionalquestions);
                db.execSQL(queryCondtionalQuestionsOPtions);
                db.execSQL(queryCondtionalAnswer);
                db.execSQL(sqlUpdateVisitAddRejectedVisitId);
                db.execSQL(sqlUpdateVisitAddRejectedVisitDate);
                db.execSQL(sqlUpdateVisitAddRejectedVisitReason);
                Log.i("visit Update table", sqlUpdateVisitAddRejectedVisitId);
                Log.i("visit Update table", sqlUpdateVisitAddRejectedVisitDate);
            case 30:
                // Adds RegionId to StoresToVisit and skus_channels and logs both statements.
                db.execSQL(sqlUpdateStoreToVisitTable);
                db.execSQL(sqlUpdateSKUChannelTable);
                Log.i("--- visit Update table ", sqlUpdateStoreToVisitTable);
                Log.i("--- visit Update table ", sqlUpdateSKUChannelTable);
            case 31:
                db.execSQL(queryPlanogramQuestionItems);
                db.execSQL(queryPropositionQuestionItems);
                Log.i("PlanogramQuestionItems", queryPlanogramQuestionItems);
                Log.i("PrpsitionQuestionItems", queryPropositionQuestionItems);


            case 32:
                // AllowedChannels is already part of the Channels CREATE text for new installs.
                db.execSQL("ALTER TABLE " + TABLE_CHANNELS + " ADD  COLUMN " + COLUMN_ALLOWED_CHANNELS + " INTEGER DEFAULT 0");
            case 33:
                db.execSQL("ALTER TABLE " + TABLE_STORE_RAR_QUESTIONS + " ADD COLUMN " + COLUMN_CONDITIOANAL_QUESTION_PARENT + " INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE " + TABLE_STORE_RAR_QUESTIONS + " ADD COLUMN " + COLUMN_CONDITIOANAL_PARENT_YESNO + " INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE " + TABLE_IMAGES_TO_UPLOAD + " ADD COLUMN QuestionId INTEGER DEFAULT 0");
            // There are no labels for 34 to 36 or above 37. Such target versions skip the switch
            // entirely and rely on the guarded run below.
            case 37:
                db.execSQL("Alter TABLE " + TABLE_MODULES + " ADD COLUMN " + COLUMN_MODULE_ENABLE_GEO_BOUNDARY + " TINYINT(1) DEFAULT 0;");
                db.execSQL("Alter TABLE " + TABLE_MODULES + " ADD COLUMN " + COLUMN_MODULE_GPS_ACCURACY + " DOUBLE DEFAULT 0;");
                db.execSQL("ALTER TABLE " + TABLE_RAW_STORES + " ADD COLUMN " + COLUMN_ACCURACY + " DOUBLE ");
                db.execSQL(queryTargets);
                db.execSQL("ALTER TABLE " + TABLE_MODULES_ITEMS + " ADD COLUMN " + COLUMN_SPOT_SALE_CATEGORIES + " TEXT ");
                db.execSQL(querySpotSaleAnswer);
                db.execSQL("ALTER TABLE " + TABLE_SKUS + " ADD COLUMN " + COLUMN_SKU_PACK_PRICE + " TEXT ");
                db.execSQL("ALTER TABLE " + TABLE_SKUS + " ADD COLUMN " + COLUMN_SKU_CARTON_PRICE + " TEXT ");
                db.execSQL("ALTER TABLE " + TABLE_SKUS + " ADD COLUMN " + COLUMN_SKU_EFFECTIVE_DATE + " TEXT ");
                db.execSQL(queryTableBrand);
        }

        // Runs on every upgrade; statements that fail because the column or table already exists are skipped.
        try {
            db.execSQL("Alter TABLE " + TABLE_MODULES + " ADD COLUMN " + COLUMN_MODULE_ENABLE_GEO_BOUNDARY + " TINYINT(1) DEFAULT 0;");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("Alter TABLE " + TABLE_MODULES + " ADD COLUMN " + COLUMN_MODULE_GPS_ACCURACY + " DOUBLE DEFAULT 0;");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("ALTER TABLE " + TABLE_RAW_STORES + " ADD COLUMN " + COLUMN_ACCURACY + " DOUBLE ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL(queryTargets);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("ALTER TABLE " + TABLE_MODULES_ITEMS + " ADD COLUMN " + COLUMN_SPOT_SALE_CATEGORIES + " TEXT ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL(querySpotSaleAnswer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("ALTER TABLE " + TABLE_SKUS + " ADD COLUMN " + COLUMN_SKU_PACK_PRICE + " TEXT ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("ALTER TABLE " + TABLE_SKUS + " ADD COLUMN " + COLUMN_SKU_CARTON_PRICE + " TEXT ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("ALTER TABLE " + TABLE_SKUS + " ADD COLUMN " + COLUMN_SKU_EFFECTIVE_DATE + " TEXT ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL(queryTableBrand);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("ALTER TABLE " + TABLE_STORES_TO_VISIT + " ADD COLUMN " + COLUMN_CLASSIFICATION_NAME + " TEXT");
        } catch (Exception e){
            e.printStackTrace();
        }
        try{
            db.execSQL("ALTER TABLE " + TABLE_CONDITIOANAL_QUESTION + " ADD COLUMN " + COLUMN_CONDITIOANAL_IS_MANDATORY + " INTEGER DEFAULT 0");
        } catch (Exception e){
            e.printStackTrace();
        }
        // Guarded here, unlike in onCreate, because an upgraded device may already hold these two
        // tables.
        try {
            db.execSQL(queryTablePerformance);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            db.execSQL(queryTableAttendance);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            db.execSQL("ALTER TABLE " + TABLE_INSTRUCTIONS + " ADD COLUMN " + COLUMN_INSTRUCTIONS_IMAGE_BASE64 + " TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            db.execSQL("ALTER TABLE " + TABLE_INSTRUCTIONS + " ADD COLUMN " + COLUMN_INSTRUCTIONS_CURRENT_STATUS + " INTEGER DEFAULT 0 ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Repeats case 33's three statements, each in its own try block.
        try {
            db.execSQL("ALTER TABLE " + TABLE_STORE_RAR_QUESTIONS + " ADD COLUMN " + COLUMN_CONDITIOANAL_QUESTION_PARENT + " INTEGER DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            db.execSQL("ALTER TABLE " + TABLE_STORE_RAR_QUESTIONS + " ADD COLUMN " + COLUMN_CONDITIOANAL_PARENT_YESNO + " INTEGER DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("ALTER TABLE " + TABLE_IMAGES_TO_UPLOAD + " ADD COLUMN QuestionId INTEGER DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // QuestionSaleAnswer and the SKUBarcode column, in the same order as at the end of
        // onCreate.
        try {
            db.execSQL(queryCreateTable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL(alterQuerySku);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Mandatory flags for proposition items, planogram items and BaQuestions, logged on
        // success or on failure.
        try {
            db.execSQL("ALTER TABLE " + TABLE_MODULE_PROPOSITION_ITEMS + " ADD COLUMN " + COLUMN_PROP_IS_MANDATORY + " INTEGER DEFAULT 0");
            Log.d("=+=+=+", "onUpgrade: added column in " + TABLE_MODULE_PROPOSITION_ITEMS);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("=+=+=+", "onUpgrade: Proposition items" + e);
        }

        try {
            db.execSQL("ALTER TABLE " + TABLE_MODULES_Planogram_Items + " ADD COLUMN " + COLUMN_POG_IS_MANDATORY + " INTEGER DEFAULT 0");
            Log.d("=+=+=+", "onUpgrade: added column in " + TABLE_MODULES_Planogram_Items);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("=+=+=+", "onUpgrade: Planogram items " + e);
        }

        try {
            db.execSQL("ALTER TABLE " + TABLE_BA_QUESTION + " ADD COLUMN " + COLUMN_BA_IS_MANDATORY + " INTEGER DEFAULT 0");
            Log.d("=+=+=+", "onUpgrade: added column in " + TABLE_BA_QUESTION);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("=+=+=+", "onUpgrade: BA question " + e);
        }

        try{
            db.execSQL(queryTableVideBroadCast);

        }
        catch (Exception e){
            e.printStackTrace();
        }

        try {
            db.execSQL("Alter TABLE " + TABLE_MODULES + " ADD COLUMN " + COLUMN_MODULE_IsGalleryAccess + " TINYINT(1) DEFAULT 0;");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // New schema additions go at the end of this run and of onCreate, with VERSION raised so
        // existing devices reach them.
        try{
            db.execSQL("ALTER TABLE " + TABLE_INSTRUCTIONS + " ADD COLUMN " + COLUMN_INSTRUCTIONS_IDD + " TEXT");

        } catch (Exception e){
            e.printStackTrace();
        }

        // Reached only when nothing above threw. An uncaught exception from the switch leaves the
        // flag as it was and rolls the upgrade back.
        localStoragePreferences.saveIsSyncDown(false);
    }

    /**
     * Returns the shared helper and builds it on the first call. For an existing instance it calls
     * getWritableDatabase, which opens the database if needed and so may run onCreate or onUpgrade
     * at that point. The instance is rebuilt only when that database reports closed. The context
     * passed on later calls is ignored unless a rebuild happens.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        } else if (!instance.getWritableDatabase().isOpen()) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Private, so helpers come only from getInstance. The null cursor factory selects the
     * platform's default cursors.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
        this.context = context;
    }

    /**
     * Set by the constructor; RecoverDatabase and onUpgrade read it.
     */
    private Context context;

    /**
     * skuId is a single INTEGER table-level primary key and therefore the rowid. An existing skuId
     * cannot be inserted again without a conflict clause. Price, date and barcode columns are
     * added afterwards by ALTER.
     */
    private String getQuerySkus() {

        return "CREATE TABLE `" + TABLE_SKUS + "` (\n" +
                "\t`" + COLUMN_SKU_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_SKU_NAME + "`\tTEXT,\n" +
                "\t`" + COLUMN_SKU_CATEGORY_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_SKU_BRAND_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_SKU_ORDER + "`\tINTEGER,\n" +
                "\t`" + COLUMN_SKU_ADDED_ON + "`\tTEXT,\n" +
                "\t`" + COLUMN_SKU_ADDED_BY + "`\tINTEGER,\n" +
                "\tPRIMARY KEY(" + COLUMN_SKU_ID + ")\n" +
                ");";
    }


    /**
     * The autoincrement key is named Proposition, like the table. Visit, category,
     * module-proposition and module ids, the answer, and one INTEGER column per fixed label follow
     * it. Only onCreate runs this definition.
     */
    private String getQueryProposition() {
        return "CREATE TABLE `" + TABLE_PROPOSITION + "` (\n" +
                "\t`" + COLUMN_PROPOSITION_ID + "`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`" + COLUMN_VISIT_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_CATEGORY_ID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_ModulePropId + "`\tINTEGER,\n" +
                "\t`" + COLUMN_MODULEID + "`\tINTEGER,\n" +
                "\t`" + COLUMN_PropositionAnswear + "`\tINTEGER,\n" +
                "\t`" + COLUMN_SHELF_STRIP + "`\tINTEGER,\n" +
                "\t`" + COLUMN_SHELF_BRANDING + "`\tINTEGER,\n" +
                "\t`" + COLUMN_SHELF_TALKER + "`\tINTEGER,\n" +
                "\t`" + COLUMN_NOODLES_RACK + "`\tINTEGER,\n" +
                "\t`" + COLUMN_BBM_CABINET + "`\tINTEGER,\n" +
                "\t`" + COLUMN_BBM_BREAD_TRAYS + "`\tINTEGER,\n" +
                "\t`" + COLUMN_BBM_WINDOWS + "`\tINTEGER,\n" +
                "\t`" + COLUMN_HDR + "`\tINTEGER,\n" +
                "\t`" + COLUMN_SUNSILK + "`\tINTEGER,\n" +
                "\t`" + COLUMN_CLEAR + "`\tINTEGER,\n" +
                "\t`" + COLUMN_LBS + "`\tINTEGER,\n" +
                "\t`" + COLUMN_DOVE + "`\tINTEGER,\n" +
                "\t`" + COLUMN_VASELINE + "`\tINTEGER,\n" +
                "\t`" + COLUMN_PONDS_FACE_WASH + "`\tINTEGER,\n" +
                "\t`" + COLUMN_PONDS_WHITE_BEAUTY + "`\tINTEGER,\n" +
                "\t`" + COLUMN_PONDS_PREMIUM + "`\tINTEGER,\n" +
                "\t`" + COLUMN_FAIL_N_LOVELY + "`\tINTEGER\n" +
                ");";
    }
}
