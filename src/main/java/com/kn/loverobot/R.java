package com.kn.loverobot;

public final class R {
    private R() {}
    public static final class array {
        private array() {}

        public static final int list_introduce_continue = 2130903040;

        public static final int list_title_introduce = 2130903041;
    }

    public static final class color {
        private color() {}

        public static final int black = 2131099681;

        public static final int blue = 2131099682;

        public static final int buttonWhite = 2131099693;

        public static final int darkGray = 2131099712;

        public static final int dimGray = 2131099751;

        public static final int ghostWhite = 2131099760;

        public static final int gray = 2131099761;

        public static final int green = 2131099762;

        public static final int green_300 = 2131099763;

        public static final int green_500 = 2131099764;

        public static final int lightBlue = 2131099767;

        public static final int lightGrey = 2131099768;

        public static final int navy_500 = 2131100242;

        public static final int navy_700 = 2131100243;

        public static final int pale_yellow = 2131100246;

        public static final int purple_200 = 2131100255;

        public static final int purple_500 = 2131100256;

        public static final int purple_700 = 2131100257;

        public static final int silver = 2131100265;

        public static final int sky = 2131100266;

        public static final int teal_200 = 2131100273;

        public static final int teal_700 = 2131100274;

        public static final int white = 2131100293;

        public static final int whiteSmoke = 2131100294;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 2131165266;

        public static final int activity_vertical_margin = 2131165267;

        public static final int padding_10 = 2131165755;

        public static final int padding_15 = 2131165756;

        public static final int padding_20 = 2131165757;

        public static final int padding_30 = 2131165758;

        public static final int padding_5 = 2131165759;

        public static final int size_large = 2131165760;

        public static final int size_large_max = 2131165761;

        public static final int size_normal = 2131165762;

        public static final int size_small = 2131165763;

        public static final int width_button_medium = 2131165785;

        public static final int width_dialog_min = 2131165786;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ad_block = 2131230806;

        public static final int bg_nap_the = 2131230811;

        public static final int border_fill_light_blue_round = 2131230812;

        public static final int border_fill_sky_round = 2131230813;

        public static final int border_fill_white_round = 2131230814;

        public static final int border_fill_yellow_round = 2131230815;

        public static final int border_layout_white_round = 2131230816;

        public static final int button_a = 2131230825;

        public static final int button_b = 2131230826;

        public static final int cloudstrip = 2131230827;

        public static final int ic_cancel24 = 2131230854;

        public static final int ic_checkmark24 = 2131230855;

        public static final int ic_delete_white = 2131230857;

        public static final int ic_launcher_background = 2131230859;

        public static final int ic_launcher_foreground = 2131230860;

        public static final int ic_select = 2131230868;

        public static final int icon_back = 2131230869;

        public static final int logo = 2131230870;

        public static final int sel_button = 2131230912;

        public static final int splash = 2131230913;

        public static final int startscreenbg = 2131230914;
    }

    public static final class id {
        private id() {}

        public static final int action_settings = 2131296323;

        public static final int activity_main_layout = 2131296327;

        public static final int adView = 2131296328;

        public static final int adViewBottom = 2131296329;

        public static final int adViewTop = 2131296330;

        public static final int btCancel = 2131296371;

        public static final int btConfirm = 2131296372;

        public static final int btLoad = 2131296373;

        public static final int btNo = 2131296374;

        public static final int btSave = 2131296375;

        public static final int btUpgrade = 2131296376;

        public static final int btYes = 2131296377;

        public static final int button1 = 2131296378;

        public static final int button2 = 2131296379;

        public static final int button3 = 2131296380;

        public static final int button4 = 2131296381;

        public static final int button5 = 2131296382;

        public static final int ivBack = 2131296534;

        public static final int ivClose = 2131296535;

        public static final int llButton = 2131296549;

        public static final int llPremiumMonth = 2131296550;

        public static final int llPremiumWeek = 2131296551;

        public static final int lvSaveBoard = 2131296553;

        public static final int menu_settings = 2131296578;

        public static final int parent = 2131296640;

        public static final int rbEasy = 2131296657;

        public static final int rbHard = 2131296658;

        public static final int rbMedium = 2131296659;

        public static final int rbVeryHard = 2131296660;

        public static final int tbNameSave = 2131296748;

        public static final int tlHighScore = 2131296775;

        public static final int tlInformationPremium = 2131296776;

        public static final int tvCancel = 2131296789;

        public static final int tvChoice = 2131296790;

        public static final int tvContent = 2131296791;

        public static final int tvDate = 2131296792;

        public static final int tvLevel = 2131296793;

        public static final int tvNameSave = 2131296794;

        public static final int tvOk = 2131296795;

        public static final int tvScore = 2131296796;

        public static final int tvStt = 2131296797;

        public static final int tvTime = 2131296798;

        public static final int tvTitle = 2131296799;

        public static final int txt_upgrade_info = 2131296800;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_buy_premium = 2131492892;

        public static final int activity_loverobot = 2131492893;

        public static final int activity_main1 = 2131492894;

        public static final int dialog_exit = 2131492914;

        public static final int dialog_help = 2131492915;

        public static final int dialog_save = 2131492916;

        public static final int dialog_select_game_level = 2131492917;

        public static final int dialog_upgrade = 2131492918;

        public static final int dialog_upgrade_ads = 2131492919;

        public static final int item_table_row0 = 2131492920;

        public static final int item_tablerow = 2131492921;

        public static final int load_game = 2131492922;

        public static final int load_item = 2131492923;
    }

    public static final class menu {
        private menu() {}

        public static final int activity_main = 2131558400;

        public static final int main = 2131558401;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_app = 2131623936;

        public static final int ic_app_round = 2131623937;

        public static final int ic_launcher = 2131623938;

        public static final int ic_launcher_round = 2131623939;
    }

    public static final class raw {
        private raw() {}

        public static final int bg_song1 = 2131755008;

        public static final int bg_song2 = 2131755009;

        public static final int click = 2131755010;

        public static final int door_end = 2131755013;

        public static final int gun = 2131755015;

        public static final int m_lose = 2131755016;

        public static final int m_title = 2131755017;

        public static final int m_win = 2131755018;

        public static final int sfx_explode = 2131755019;
    }

    public static final class string {
        private string() {}

        public static final int InterAdsId = 2131820544;

        public static final int action_settings = 2131820572;

        public static final int ads_blocking = 2131820573;

        public static final int appId = 2131820575;

        public static final int app_name = 2131820576;

        public static final int are_you_want_exit = 2131820578;

        public static final int bannerDownId = 2131820579;

        public static final int bannerUpId = 2131820580;

        public static final int buy_premium = 2131820583;

        public static final int cancel = 2131820584;

        public static final int chap_1 = 2131820585;

        public static final int chap_234 = 2131820586;

        public static final int choice_package_upgrade = 2131820591;

        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131820593;

        public static final int confirm = 2131820612;

        public static final int content_help_vote_us = 2131820613;

        public static final int content_new_game = 2131820614;

        public static final int content_save = 2131820615;

        public static final int content_upgrade = 2131820616;

        public static final int content_upgrade_ads = 2131820617;

        public static final int default_web_client_id = 2131820619;

        public static final int easy = 2131820620;

        public static final int every_month = 2131820622;

        public static final int every_week = 2131820623;

        public static final int exit = 2131820624;

        public static final int feature = 2131820631;

        public static final int free = 2131820632;

        public static final int full = 2131820633;

        public static final int gcm_defaultSenderId = 2131820634;

        public static final int google_api_key = 2131820635;

        public static final int google_app_id = 2131820636;

        public static final int google_crash_reporting_api_key = 2131820637;

        public static final int google_storage_bucket = 2131820638;

        public static final int hard = 2131820639;

        public static final int help = 2131820640;

        public static final int index = 2131820643;

        public static final int level = 2131820646;

        public static final int level_1 = 2131820647;

        public static final int level_5 = 2131820648;

        public static final int list_top_10 = 2131820649;

        public static final int load = 2131820650;

        public static final int loadGame = 2131820651;

        public static final int make_sure_exit = 2131820667;

        public static final int medium = 2131820688;

        public static final int menu_settings = 2131820689;

        public static final int myGame = 2131820726;

        public static final int nameSave = 2131820727;

        public static final int newGame = 2131820731;

        public static final int no = 2131820732;

        public static final int no_help = 2131820733;

        public static final int openAppId = 2131820741;

        public static final int play = 2131820747;

        public static final int premium = 2131820748;

        public static final int premium_month = 2131820749;

        public static final int premium_week = 2131820750;

        public static final int project_id = 2131820751;

        public static final int resume = 2131820752;

        public static final int save = 2131820760;

        public static final int saveName = 2131820761;

        public static final int score = 2131820762;

        public static final int time = 2131820765;

        public static final int title_dialog = 2131820766;

        public static final int title_help_vote = 2131820767;

        public static final int title_load = 2131820768;

        public static final int title_save_score = 2131820769;

        public static final int title_select_level = 2131820770;

        public static final int upgrade = 2131820771;

        public static final int upgrade_only_1 = 2131820772;

        public static final int very_hard = 2131820773;

        public static final int watch_ads = 2131820775;

        public static final int when_other = 2131820776;

        public static final int yes = 2131820777;

        public static final int yes_help = 2131820778;
    }

    public static final class style {
        private style() {}

        public static final int AppBaseTheme = 2131886088;

        public static final int AppTheme = 2131886089;

        public static final int Theme_LoveRobot = 2131886615;

        public static final int Theme_LoveRobot_NoActionBar = 2131886616;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 2132017152;

        public static final int data_extraction_rules = 2132017154;

        public static final int locales_config = 2132017156;
    }
}
