package com.example.light_wings;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 0x7f050021;

    public static int blue_dark = 0x7f050022;

    public static int blue_light = 0x7f050023;

    public static int purple_200 = 0x7f0502e6;

    public static int purple_500 = 0x7f0502e7;

    public static int purple_700 = 0x7f0502e8;

    public static int teal_200 = 0x7f0502f5;

    public static int teal_700 = 0x7f0502f6;

    public static int white = 0x7f0502fb;

    public static int yellow = 0x7f0502fc;
  }

  public static final class dimen {
    private dimen() {}

    public static int activity_horizontal_margin = 0x7f060051;

    public static int activity_vertical_margin = 0x7f060052;

    public static int fab_margin = 0x7f060092;

    public static int nav_header_height = 0x7f0602f3;

    public static int nav_header_vertical_spacing = 0x7f0602f4;
  }

  public static final class drawable {
    private drawable() {}

    public static int at_circle_outline = 0x7f070078;

    public static int at_outline = 0x7f070079;

    public static int baseline_airplanemode_active_24 = 0x7f07007c;

    public static int baseline_arrow_upward_24 = 0x7f07007d;

    public static int call = 0x7f070086;

    public static int camera = 0x7f070087;

    public static int chatgpt_image_17__juni_2025__16_37_09 = 0x7f070088;

    public static int cloud = 0x7f070089;

    public static int globe = 0x7f0700a2;

    public static int ic_launcher_background = 0x7f0700af;

    public static int ic_launcher_foreground = 0x7f0700b0;

    public static int ic_menu_camera = 0x7f0700b4;

    public static int ic_menu_gallery = 0x7f0700b5;

    public static int ic_menu_slideshow = 0x7f0700b6;

    public static int ic_wings_notification = 0x7f0700bc;

    public static int light_wings2023_8447a8d6 = 0x7f0700bd;

    public static int rounded_background_with_border = 0x7f070106;

    public static int side_nav_bar = 0x7f070107;

    public static int stopwatch_outline = 0x7f070108;

    public static int stopwatch_sharp = 0x7f070109;

    public static int weather_icons_png_white = 0x7f07010d;
  }

  public static final class id {
    private id() {}

    public static int action_delete_all = 0x7f08003c;

    public static int action_export = 0x7f08003e;

    public static int app_bar_main = 0x7f080056;

    public static int app_release_date_text = 0x7f080057;

    public static int app_revision_text = 0x7f080058;

    public static int blockTimeTextView = 0x7f080066;

    public static int card_navigation = 0x7f080071;

    public static int card_stats = 0x7f080072;

    public static int dateLabel = 0x7f080099;

    public static int dateTextView = 0x7f08009a;

    public static int destIcaoEditText = 0x7f0800a7;

    public static int destIcaoInputLayout = 0x7f0800a8;

    public static int drawer_layout = 0x7f0800b9;

    public static int elapsedTimeTextView = 0x7f0800c2;

    public static int emptyView = 0x7f0800c5;

    public static int endCounterEditText = 0x7f0800c7;

    public static int endCounterInputLayout = 0x7f0800c8;

    public static int fab = 0x7f0800cf;

    public static int fab2 = 0x7f0800d0;

    public static int fab3 = 0x7f0800d1;

    public static int fetchEdvkRadiusButton = 0x7f0800d3;

    public static int fetchNotamButton = 0x7f0800d4;

    public static int flight_times_container = 0x7f0800df;

    public static int flight_times_group = 0x7f0800e0;

    public static int hobbsDivider = 0x7f0800f4;

    public static int hobbsTextView = 0x7f0800f5;

    public static int icaoEditText = 0x7f0800fa;

    public static int icaoInputLayout = 0x7f0800fb;

    public static int icaoLocationTextView = 0x7f0800fc;

    public static int imageView = 0x7f080104;

    public static int image_arrow = 0x7f080105;

    public static int label_bearing = 0x7f080112;

    public static int label_target = 0x7f080113;

    public static int landingTimeLabel = 0x7f080115;

    public static int landingTimeTextView = 0x7f080116;

    public static int landingsCountTextView = 0x7f080117;

    public static int landingsTextView = 0x7f080118;

    public static int loadingProgressBar = 0x7f080123;

    public static int logbookRecyclerView = 0x7f080125;

    public static int mobile_navigation = 0x7f080144;

    public static int nav_blockzeit = 0x7f080164;

    public static int nav_gallery = 0x7f080166;

    public static int nav_home = 0x7f080167;

    public static int nav_homecoming = 0x7f080168;

    public static int nav_host_fragment_content_main = 0x7f08016a;

    public static int nav_logbook = 0x7f08016b;

    public static int nav_metar = 0x7f08016c;

    public static int nav_notam = 0x7f08016d;

    public static int nav_safesky = 0x7f08016e;

    public static int nav_slideshow = 0x7f08016f;

    public static int nav_view = 0x7f080170;

    public static int nav_weather = 0x7f080171;

    public static int nav_wetterradar = 0x7f080172;

    public static int notamEffectiveDateTextView = 0x7f080182;

    public static int notamNumberTextView = 0x7f080183;

    public static int notamRecyclerView = 0x7f080184;

    public static int notamTextTextView = 0x7f080185;

    public static int okayButton = 0x7f08018a;

    public static int pressureTextView = 0x7f0801a0;

    public static int registrationAutoCompleteTextView = 0x7f0801a6;

    public static int registrationInputLayout = 0x7f0801a7;

    public static int registrationTextView = 0x7f0801a8;

    public static int resultCard = 0x7f0801aa;

    public static int routeTextView = 0x7f0801b1;

    public static int sensor_info_layout = 0x7f0801d9;

    public static int startCounterEditText = 0x7f0801f8;

    public static int startCounterInputLayout = 0x7f0801f9;

    public static int startIcaoEditText = 0x7f0801fb;

    public static int startIcaoInputLayout = 0x7f0801fc;

    public static int startTimeLabel = 0x7f0801fd;

    public static int startTimeTextView = 0x7f0801fe;

    public static int statusTextView = 0x7f080203;

    public static int swapaddButton = 0x7f080209;

    public static int textView = 0x7f08021f;

    public static int text_bearing_to_target = 0x7f080220;

    public static int text_distance = 0x7f080221;

    public static int text_ete = 0x7f080222;

    public static int text_gs = 0x7f080223;

    public static int text_target_name = 0x7f080227;

    public static int text_track = 0x7f080228;

    public static int timesTextView = 0x7f080230;

    public static int togglePressureButton = 0x7f080235;

    public static int toolbar = 0x7f080236;

    public static int webviewGallery = 0x7f080251;

    public static int webviewHome = 0x7f080252;

    public static int webviewMetar = 0x7f080253;

    public static int webviewSlideshow = 0x7f080254;

    public static int webviewWeather = 0x7f080255;

    public static int webview_safesky = 0x7f080256;

    public static int webview_wetterradar = 0x7f080257;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 0x7f0b001c;

    public static int app_bar_main = 0x7f0b001d;

    public static int content_main = 0x7f0b001e;

    public static int fragment_blockzeit = 0x7f0b002f;

    public static int fragment_gallery = 0x7f0b0030;

    public static int fragment_home = 0x7f0b0031;

    public static int fragment_homecoming = 0x7f0b0032;

    public static int fragment_logbook = 0x7f0b0033;

    public static int fragment_metar = 0x7f0b0034;

    public static int fragment_notam = 0x7f0b0035;

    public static int fragment_safesky = 0x7f0b0036;

    public static int fragment_slideshow = 0x7f0b0037;

    public static int fragment_weather = 0x7f0b0038;

    public static int fragment_wetterradar = 0x7f0b0039;

    public static int item_flight = 0x7f0b003c;

    public static int item_notam = 0x7f0b003d;

    public static int nav_header_main = 0x7f0b0071;
  }

  public static final class menu {
    private menu() {}

    public static int activity_main_drawer = 0x7f0d0000;

    public static int main = 0x7f0d0001;

    public static int menu_logbook = 0x7f0d0002;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0e0000;

    public static int ic_launcher_foreground = 0x7f0e0001;

    public static int ic_launcher_round = 0x7f0e0002;
  }

  public static final class navigation {
    private navigation() {}

    public static int mobile_navigation = 0x7f0f0000;
  }

  public static final class string {
    private string() {}

    public static int action_settings = 0x7f11001b;

    public static int app_name = 0x7f11001d;

    public static int app_release_date = 0x7f11001e;

    public static int app_revision = 0x7f11001f;

    public static int button_blockzeit_ende = 0x7f110027;

    public static int button_fetch_notams = 0x7f110028;

    public static int button_okay = 0x7f110029;

    public static int cancel = 0x7f110031;

    public static int current_altitude_format = 0x7f11004a;

    public static int current_altitude_not_available = 0x7f11004b;

    public static int error_empty_inputs = 0x7f110051;

    public static int error_end_before_start = 0x7f110052;

    public static int error_fetching_notams = 0x7f110053;

    public static int error_invalid_numeric = 0x7f110055;

    public static int error_invalid_numeric_end_counter_swap = 0x7f110056;

    public static int error_negative_values = 0x7f110057;

    public static int error_network_notams = 0x7f110058;

    public static int error_no_flight_data_to_save = 0x7f110059;

    public static int error_saving_data = 0x7f11005a;

    public static int error_saving_flight_logbook = 0x7f11005b;

    public static int error_saving_swap_data = 0x7f11005c;

    public static int error_starting_altitude_service = 0x7f11005d;

    public static int grant = 0x7f110061;

    public static int hello_blank_fragment = 0x7f110062;

    public static int initial_altitude_value_meters = 0x7f110067;

    public static int initial_date_value = 0x7f110068;

    public static int initial_landing_time_value = 0x7f110069;

    public static int initial_start_time_value = 0x7f11006a;

    public static int initial_time_display = 0x7f11006b;

    public static int initial_time_value = 0x7f11006c;

    public static int label_blockzeit_result = 0x7f11006e;

    public static int label_current_altitude = 0x7f11006f;

    public static int label_date = 0x7f110070;

    public static int label_datum = 0x7f110071;

    public static int label_dest_icao = 0x7f110072;

    public static int label_end_counter = 0x7f110073;

    public static int label_hobbs_end = 0x7f110074;

    public static int label_hobbs_range = 0x7f110075;

    public static int label_hobbs_start = 0x7f110076;

    public static int label_icao_code = 0x7f110077;

    public static int label_landing_time_utc = 0x7f110078;

    public static int label_landings_count = 0x7f110079;

    public static int label_landung = 0x7f11007a;

    public static int label_landungen = 0x7f11007b;

    public static int label_registration = 0x7f11007c;

    public static int label_runtime = 0x7f11007d;

    public static int label_start = 0x7f11007e;

    public static int label_start_counter = 0x7f11007f;

    public static int label_start_icao = 0x7f110080;

    public static int label_start_time_utc = 0x7f110081;

    public static int landings_count_format = 0x7f110082;

    public static int landings_count_initial = 0x7f110083;

    public static int menu_blockzeit = 0x7f1100e1;

    public static int menu_flugbuch = 0x7f1100e2;

    public static int menu_gallery = 0x7f1100e3;

    public static int menu_home = 0x7f1100e4;

    public static int menu_metar = 0x7f1100e5;

    public static int menu_notam = 0x7f1100e6;

    public static int menu_slideshow = 0x7f1100e7;

    public static int menu_weather = 0x7f1100e8;

    public static int nav_header_desc = 0x7f110129;

    public static int nav_header_subtitle = 0x7f11012a;

    public static int nav_header_title = 0x7f11012b;

    public static int navigation_drawer_close = 0x7f11012c;

    public static int navigation_drawer_open = 0x7f11012d;

    public static int no_flights_yet = 0x7f11012f;

    public static int permission_denied_generic = 0x7f110138;

    public static int permission_denied_location = 0x7f110139;

    public static int permission_denied_notifications = 0x7f11013a;

    public static int permission_redirect_settings_message = 0x7f11013b;

    public static int permission_required_title = 0x7f11013c;

    public static int permissions_needed_for_service = 0x7f11013d;

    public static int permissions_needed_rationale = 0x7f11013e;

    public static int route_format = 0x7f110141;

    public static int save = 0x7f110142;

    public static int save_flight_dialog_message = 0x7f110143;

    public static int save_flight_dialog_title = 0x7f110144;

    public static int settings = 0x7f11014a;

    public static int start_pressure_measurement = 0x7f11014d;

    public static int status_no_notams_found = 0x7f11014f;

    public static int stop_pressure_measurement = 0x7f110150;

    public static int times_utc_format = 0x7f110154;

    public static int toast_data_load_error = 0x7f110155;

    public static int toast_data_loaded = 0x7f110156;

    public static int toast_data_saved = 0x7f110157;

    public static int toast_error_empty_inputs = 0x7f110158;

    public static int toast_error_end_before_start = 0x7f110159;

    public static int toast_error_invalid_numeric = 0x7f11015a;

    public static int toast_error_negative_values = 0x7f11015b;

    public static int toast_generic_error = 0x7f11015c;
  }

  public static final class style {
    private style() {}

    public static int Theme_Lightwings = 0x7f120221;

    public static int Theme_Lightwings_AppBarOverlay = 0x7f120222;

    public static int Theme_Lightwings_NoActionBar = 0x7f120223;

    public static int Theme_Lightwings_PopupOverlay = 0x7f120224;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f140000;

    public static int data_extraction_rules = 0x7f140001;

    public static int file_paths = 0x7f140002;
  }
}
