/*
 * Holds the shared constants of the SDK: buffer and name length limits, device event and alarm
 * type ids, message ids, network and call error codes, and result codes for account, device,
 * friend, search and cloud storage operations. It also holds local callback event ids, audio
 * format names and PTZ command words. There is no logic, only field declarations grouped under
 * comment headers. Every field except two booleans is static final with a literal value, so javac
 * copies the value into each class that reads it, and changing a number here has no effect on
 * those classes until they are recompiled.
 */
package ipc.android.sdk.com;

/**
 * Every member is static, so fields are read through the class name. No constructor is declared,
 * so Java supplies a public no-argument one; an instance can still be created, though it carries
 * no instance data.
 */
public class SDK_CONSTANT {

	/**
	 * Limits in this group are plain int values. Nothing in this class checks a string, array or
	 * buffer against them, so the code that builds such a buffer decides whether a longer value is
	 * cut, rejected or passed on.
	 */
	public final static int DEV_FILE_LEN = 1024; /* 设备文件名的最大长度 */
	public final static int ACCOUNT_NAME_MAX_LEN = 40; /* 账户名称的最大长度 */
	public final static int ACCOUNT_PASSWORD_MAX_LEN = 40; /* 账户密码的最大长度 */
	public final static int ACCOUNT_STATUS_MAX_LEN = 8; /* 账户状态的最大长度 */
	public final static int MAX_ACCOUNT_COUNT = 20; /* 支持的最大账户数 */
	public final static int GROUP_NAME_MAX_LEN = 32; /* 用户组名称的最大长度 */
	/**
	 * MAX_VIDEO_CHAN and MAX_CYCLE_CHAN both hold 16 but are separate constants, so raising one
	 * leaves the other at 16.
	 */
	public final static int MAX_VIDEO_CHAN = 16; /* 设备支持的视频通道的最大数 */
	public final static int MAX_VIDEO_AUDIO_CODEC_LEN = 32;/*
															 * 音视频编码格式的最大长度
															 */
	public final static int MAX_VIDEO_CONFIG_LEN = 256; /* 视频图像参数配置中的显示位置 */
	/**
	 * The value is written in hex, so its bytes in big-endian order are 1A 2B 3C 4D. Read from a
	 * little-endian byte stream, the same four bytes appear as 4D 3C 2B 1A, which matters when
	 * comparing this int against raw frame bytes.
	 */
	public final static int VIDEO_FRAME_HEADER_FLAG = 0x1A2B3C4D; /*
																 * 视频帧头的标记
																 */
	public final static int MAX_CYCLE_CHAN = 16; /* 轮巡中的最大通道数量 */
	public final static int MAX_IP_NAME_LEN = 256; /* IP设备参数设置中名字的最大长度 */
	public final static int MAC_ADDRESS_LEN = 256; /* IP设备参数设置中Mac地址的最大长度 */
	public final static int SZ_INFO_LEN = 1440; /* 一条info数据的最大长度 */
	public final static int SERIALNO_LEN = 48; /* 设备的序列号的长度 */
	public final static int MAX_DEVICETYPE_LEN_NETSDK = 128; /*
															 * 设备的类型的长度（NetSDK）
															 */
	public final static int MAX_ALARM_DATA = 128; /* 报警记录中存储的最大数量 */
	public final static int MAX_IPC_SERIALNUMBER = 32; /* 设备参数设置中的序列号长度 */
	public final static int DEF_MOVE_SPEED = 5; /* PTZ的默认移动速度 */
	public final static int DEFAULT_AUDIO_SAMPLE_SIZE = 1024; /*
															 * 默认的音频最大帧大小
															 */
	public final static int DEFAULT_PTZ_DELAYED = 3000; /*
														 * 默认的PTZ操作发送频率
														 */
	public final static int VS_DEV_ID_LEN = 32; /* 设备的标识ID的长度 */

	/**
	 * Unlike the constants, this flag is a mutable static field. It starts false, any code in the
	 * process can assign it, and readers see its current value at run time rather than a copy
	 * taken at compile time. It is not volatile, so a write made on one thread is only guaranteed
	 * visible to another thread through some other synchronization.
	 */
	public static boolean IS_CHECK_DEVICE_ONLINE = false;
	/**
	 * The same rules apply as for the flag above, but the starting value is true, so this setting
	 * is on until some code sets it to false.
	 */
	public static boolean IS_DEVICE_LIST_EXPAND = true;

	public final static String PTZ_GFP_T = "trans";

	/*
	 * event define
	 */
	public final static int TPS_EVENT_NONE = 0;
	/**
	 * Event ids run from 0 to 18 in steps of one with no gap. Each plug and unplug pair sits on
	 * adjacent values with the plug-in on the odd number, for example SD1 plug-in 3 and unplug 4,
	 * and SD2 plug-in 5 and unplug 6.
	 */
	public final static int TPS_EVENT_USB_PLUGIN = 1;
	public final static int TPS_EVENT_USB_UNPLUG = 2;
	public final static int TPS_EVENT_SD1_PLUGIN = 3;
	public final static int TPS_EVENT_SD1_UNPLUG = 4;
	public final static int TPS_EVENT_SD2_PLUGIN = 5;
	public final static int TPS_EVENT_SD2_UNPLUG = 6;
	public final static int TPS_EVENT_RECORD_START = 7;
	public final static int TPS_EVENT_RECORD_FINISHED = 8;
	public final static int TPS_EVENT_RECORD_FILE_REMOVED = 9;
	public final static int TPS_EVENT_RECORD_DIR_REMOVED = 10;
	public final static int TPS_EVENT_START_UPDATE_FIRMWARE = 11;
	public final static int TPS_EVENT_UPDATE_FIRMWARE_OK = 12;
	public final static int TPS_EVENT_UPDATE_FIRMWARE_FAILED = 13;
	public final static int TPS_EVENT_UPDATE_CONFIG_OK = 14;
	public final static int TPS_EVENT_UPDATE_CONFIG_FAILED = 15;
	public final static int TPS_EVENT_REBOOT = 16;
	public final static int TPS_EVENT_GPS_INFO = 17;
	public final static int TPS_EVENT_OTHER = 18;

	/*
	 * alarm define
	 */
	public final static int TPS_ALARM_NONE = 0;
	/**
	 * Alarm ids form their own number space, which overlaps the event ids: TPS_ALARM_FIRE and
	 * TPS_EVENT_USB_PLUGIN are both 1. An int from either set can only be read correctly once it
	 * is known whether it arrived as an alarm or as an event.
	 */
	public final static int TPS_ALARM_FIRE = 1;
	public final static int TPS_ALARM_SMOKE = 2;
	public final static int TPS_ALARM_INFRARED = 3;
	public final static int TPS_ALARM_GAS = 4;
	public final static int TPS_ALARM_TEMPERATURE = 5;
	public final static int TPS_ALARM_GATING = 6;
	public final static int TPS_ALARM_MANUAL = 7;
	public final static int TPS_ALARM_FRAME_LOST = 8;
	public final static int TPS_ALARM_MOTION = 9;
	public final static int TPS_ALARM_MASKED = 10;
	/**
	 * Values jump from 10 to 21 here, so 11 through 20 have no alarm name in this class.
	 */
	public final static int TPS_ALARM_LINKDOWN = 21;
	public final static int TPS_ALARM_LINKUP = 22;
	public final static int TPS_ALARM_USB_PLUG = 23;
	public final static int TPS_ALARM_USB_UNPLUG = 24;
	public final static int TPS_ALARM_SD0_PLUG = 25;
	public final static int TPS_ALARM_SD0_UNPLUG = 26;
	public final static int TPS_ALARM_SD1_PLUG = 27;
	public final static int TPS_ALARM_SD1_UNPLUG = 28;
	public final static int TPS_ALARM_USB_FREESPACE_LOW = 29;
	public final static int TPS_ALARM_SD0_FREESPACE_LOW = 30;
	public final static int TPS_ALARM_SD1_FREESPACE_LOW = 31;
	public final static int TPS_ALARM_VIDEO_LOST = 32;
	public final static int TPS_ALARM_VIDEO_COVERD = 33;
	public final static int TPS_ALARM_MOTION_DETECT = 34;
	public final static int TPS_ALARM_GPIO3_HIGH2LOW = 35;
	public final static int TPS_ALARM_GPIO3_LOW2HIGH = 36;

	/**
	 * The record-related alarms, 37 to 40, continue the run that started at 21, which goes
	 * unbroken up to 45 below.
	 */
	public final static int TPS_ALARM_STORAGE_FREESPACE_LOW = 37;
	public final static int TPS_ALARM_RECORD_START = 38;
	public final static int TPS_ALARM_RECORD_FINISHED = 39;
	public final static int TPS_ALARM_RECORD_FAILED = 40;

	public final static int TPS_ALARM_GPS_INFO = 41;
	public final static int TPS_ALARM_EMERGENCY_CALL = 42;
	public final static int TPS_ALARM_JPEG_CAPTURED = 43;
	public final static int TPS_ALARM_RS485_DATA = 44;
	public final static int TPS_ALARM_SAME_IP = 45;
	/**
	 * The TST block starts at 60 and runs to 74 without gaps, leaving 46 through 59 unassigned.
	 * The TST_TST_ names from 69 onward are distinct values from the shorter TST_ names; for
	 * example, TPS_ALARM_TST_NO is 60 and TPS_ALARM_TST_TST_NO is 69.
	 */
	public static final int TPS_ALARM_TST_NO = 60;
	public static final int TPS_ALARM_TST_DISKFULL = 61;
	public static final int TPS_ALARM_TST_DISKERROR = 62;
	public static final int TPS_ALARM_TST_RETICLEDISCONNECT = 63;
	public static final int TPS_ALARM_TST_IPCONFLICT = 64;
	public static final int TPS_ALARM_TST_ILLEGEACCESS = 65;
	public static final int TPS_ALARM_TST_VIDEOSTANDARDEXCEPTION = 66;
	public static final int TPS_ALARM_TST_VIDEOEXCEPTION = 67;
	public static final int TPS_ALARM_TST_ENCODEERROR = 68;
	public static final int TPS_ALARM_TST_TST_NO = 69;
	public static final int TPS_ALARM_TST_TST_IN = 70;
	public static final int TPS_ALARM_TST_TST_MOTION = 71;
	public static final int TPS_ALARM_TST_TST_VIDEOLOSS = 72;
	public static final int TPS_ALARM_TST_TST_EXCEPION = 73;
	public static final int TPS_ALARM_TST_TST_MASK = 74;

	/*
	 * msg enum define
	 */
	public final static int TPS_MSG_BASE = 0x2000;
	/**
	 * Message ids are TPS_MSG_BASE plus an offset. LOGIN_OK is 0x2001, that is 8192 + 1 = 8193,
	 * and TPS_MSG_ALARM is 0x200A, that is 8192 + 10 = 8202. The base value 0x2000 itself is not
	 * given to any message.
	 */
	public final static int TPS_MSG_NOTIFY_LOGIN_OK = (0x2001);
	public final static int TPS_MSG_NOTIFY_LOGIN_FAILED = (0x2002);
	public final static int TPS_MSG_NOTIFY_DEV_DATA = (0x2003);
	public final static int TPS_MSG_RSP_ADDWATCH = (0x2004);
	public final static int TPS_MSG_RSP_PTZREQ = (0x2005);
	public final static int TPS_MSG_RSP_PTZACTION = (0x2006);
	public final static int TPS_MSG_RSP_TALK = (0x2007);
	public final static int TPS_MSG_RSP_TALK_CLOSE = (0x2008);
	public final static int TPS_MSG_NOTIFY_CONFIG_CHANGED = (0x2009);
	public final static int TPS_MSG_ALARM = (0x200A);
	public final static int TPS_MSG_EVENT = (0x200B);
	public final static int TPS_MSG_P2P_INIT_FAILED = (0x200C);
	public final static int TPS_MSG_P2P_SELF_ID = (0x200D);

	public final static int TPS_MSG_P2P_CONNECT_OK = (0x200E);
	public final static int TPS_MSG_REC_STOP = (0x200F);
	public final static int TPS_MSG_RSP_START_ALERTOR_BIND = (0x2010);

	public final static int TPS_MSG_RSP_STOP_ALERTOR_BIND = (0x2011);
	public final static int TPS_MSG_RSP_GET_ALERTOR_LIST_FAILED = (0x2012);
	public final static int TPS_MSG_RSP_GET_ALERTOR_LIST_OK = (0x2013);

	public final static int TPS_MSG_RSP_DEL_ALERTOR_BIND = (0x2014);
	public final static int TPS_MSG_RSP_ALERTOR_ALIAS_SET = (0x2016);
	public final static int TPS_MSG_RSP_ALERTOR_PTZ_SET = (0x2017);
	/**
	 * Declaration order here does not follow numeric order: 0x2015 is declared after 0x2016 and
	 * 0x2017. To find which offsets are taken, read the values rather than the neighbouring lines.
	 */
	public final static int TPS_MSG_RSP_SECURITY_SET = (0x2015);
	public final static int TPS_MSG_NOTIFY_ALERTOR_ALM = (0x2018);
	public final static int TPS_MSG_RSP_GET_ALM_PIC = (0x2019);
	public final static int TPS_MSG_RSP_SECURITY_GET_FAILED = (0x201A);
	public final static int TPS_MSG_RSP_SECURITY_GET_OK = (0x201B);
	public final static int TPS_MSG_RSP_ALARM_CONFIRM = (0x201C);
	public final static int TPS_MSG_RSP_GET_FRIEND_LIST = (0x201E);
	public final static int TPS_MSG_RSP_GET_OFFLINE_MSG = (0x201F);

	/**
	 * This 0x201D entry comes after 0x201E and 0x201F, and 0x2020 comes after 0x2021 below, so
	 * list order and value order differ here too.
	 */
	public final static int TPS_MSG_RSP_SEARCH_ALARM = (0x201D);

	public final static int TPS_MSG_RSP_GET_DEV_PIC = (0x2021);

	public final static int TPS_MSG_RSP_REPLAY_DEV_FILE = (0x2020);
	public final static int TPS_MSG_RSP_OSS_REPLAY_PARAM = (0x2023);
	public final static int TPS_MSG_RSP_OSS_REPLAY_FINISH = (0x2024);

	public final static int TPS_MSG_RSP_SEARCH_OSS_OBJECTLIST = (0x2022);
	public final static int TPS_MSG_BEGIN_DOWNLOAD_OSS_OBJECT = (0x2025);
	public final static int TPS_MSG_DOWNLOAD_OSS_OBJECT_SIZE = (0x2026);
	public final static int TPS_MSG_END_DOWNLOAD_OSS_OBJECT = (0x2027);
	public final static int TPS_MSG_DOWNLOAD_OSS_OBJECT_FAILED = (0x2028);

	public final static int TPS_MSG_OSS_PLAY_BEGIN_CACHE = (0x2029);
	public final static int TPS_MSG_OSS_PLAY_END_CACHE = (0x202A);

	public final static int TPS_MSG_P2P_NETTYPE = (0x202B);
	public final static int TPS_MSG_P2P_OFFLINE = (0x202C);
	public final static int TPS_MSG_P2P_NVR_OFFLINE = (0x202D);
	public final static int TPS_MSG_P2P_NVR_CH_OFFLINE = (0x202E);
	public final static int TPS_MSG_P2P_NVR_CH_ONLINE = (0x202F);
	public final static int TPS_MSG_RSP_UPDATE_FIRMWARE = (0x2030);
	public final static int TPS_MSG_RSP_TOSS_FOOD = (0x2031);
	public final static int TPS_MSG_RSP_UPLOAD_FILE = (0x2032);
	public final static int TPS_MSG_RSP_UPLOAD_PROGRESS = (0x2033);
	public final static int TPS_MSG_RSP_UPLOAD_FAILED = (0x2034);
	public final static int TPS_MSG_RSP_UPLOAD_OK = (0x2035);

	public final static int TPS_MSG_RSP_BARKING_VOLUME = (0x2036);

	public final static int TPS_MSG_RSP_S3_REC = (0x2037);
	public final static int TPS_MSG_NOTIFY_AUTH_FAILED = (0x2038);
	public static final int TPS_MSG_P2P_NVR_CONNECT_REFUSE = (0x2039);
	public static final int TPS_MSG_P2P_NVR_TST_RPT = (0x203A);
	public static final int TPS_MSG_RSP_SEARCH_NVR_REC = (0x203B);
	public static final int TPS_MSG_RSP_NVR_REPLAY = (0x203C);
	public static final int TPS_MSG_NOTIFY_DISP_INFO = (0x203D);
	public static final int TPS_MSG_RSP_SET_SPEAKER_VOLUME = (0x203E);
	public static final int TPS_MSG_RSP_GET_SPEAKER_VOLUME = (0x203F);
	public static final int TPS_MSG_RSP_GET_BARKING_VOLUME = (0x2040);
	public static final int TPS_MSG_NOTIFY_BEGIN_RECORD = (0x2047);
	public static final int TPS_MSG_NOTIFY_END_RECORD = (0x2048);
	public static final int TPS_MSG_RSP_UPDATE_FW_INFO = (0x2042);
	public static final int TPS_MSG_NOTIFY_P2P_TCP_TIMEOUT = (0x2041);
	public static final int TPS_MSG_RSP_GET_SERVICE_MSG_LIST = (0x2043);
	/**
	 * These two entries drop the MSG part of the prefix but still take offsets 0x44 and 0x45 from
	 * the same base, so they share the id space of the TPS_MSG_ names.
	 */
	public static final int TPS_P2P_NETWORK_QS_INFO = (0x2044);
	public static final int TPS_P2P_NOTIFY_SVR_LOGIN_OK = (0x2045);;
	public static final int TPS_MSG_RSP_GET_SERVICE_MSG_COMMENT_LIST = (0x2046);
	/**
	 * 0x2049 is 8192 + 73 = 8265, the highest message id. Counting every entry above, the ids
	 * cover 0x2001 through 0x2049 with no gap and no repeat, so the next unused value is 0x204A.
	 * Note that 0x2047 and 0x2048 are declared before 0x2041 through 0x2046.
	 */
	public final static int TPS_MSG_NOTIFY_P2P_THREAD_EXIT = (0x2049);

	/*
	 * 网络异常
	 */
	public static final int ERR_NONE = 0; /* 操作成功 */
	/**
	 * Network errors are negative and count down by one per code from -100 to -122 with no gap;
	 * for example, ERR_RSP_TIMEOUT is -100 - 19 = -119. ERR_NONE is 0 and every other ERR_ value
	 * is negative, so within this set success and failure differ by sign alone.
	 */
	public static final int ERR_OUTOFF_MEMORY = -100; /* 分配内存失败 */
	public static final int ERR_INVALID_ADDR = -101; /* 无效的IP或域名地址 */
	public static final int ERR_SOCKET = -102; /* Socket异常 */
	public static final int ERR_NOT_FIND_DEV = -103;
	/* 设备不存在或IP不在同一个网络 */
	public static final int ERR_DEV_LOCK = -104; /* 设备用户被锁定 */
	public static final int ERR_USER_PASSWORD = -105; /* 用户名或密码错误 */
	public static final int ERR_RTSP_REALPLAY = -106;
	/* 请求RTSP实时视流失败 */
	public static final int ERR_RTSP_STOPPLAY = -107; /* 请求RTSP停止视流失败 */
	public static final int ERR_INVALID_XML = -108;
	/* 返回设备数据是无效XML数据 */
	public static final int ERR_P2P_SVR_LOGIN_FAILED = -109;
	/* P2P 服务器登录失败 */
	public static final int ERR_P2P_DISCONNECTED = -110;
	/* 与P2P设备连接失败 */
	public static final int ERR_P2P_AUTH_FAILED = -111;
	/* P2P在线设备验证失败:（序列号、验证码） */
	public static final int ERR_UPNP_DISCONNECT = -112;
	/* UPNP网络生成连接失败 */
	public static final int ERR_UPNP_DEV_AUTH_FAILED = -113;
	/* UPNP网络在线设备验证失败 */
	public static final int ERR_PLAY_FAILED = -114;
	/* 视流播放失败 */
	public static final int ERR_AUDIO_NOT_START = -115;
	/* 对讲功能未启动 */
	public static final int ERR_AUTHCODE_NULL = -116;
	/* 验证码为空 */
	public final static int ERR_INVALID_SESSION = -117;
	/* 无效的会话信息 */
	public final static int ERR_INVALID_RANDOM_DATA = -118;
	/* 无效的随机数据信息 */
	public final static int ERR_RSP_TIMEOUT = -119;
	/* 设备反应时间超时 */
	public static final int ERR_P2P_DEV_NOT_ALLOW_REPLAY = -120;
	public static final int ERR_NVR_CHANNEL_OFFLINE = -121;
	public static final int ERR_USER_NOT_FIND = -122; /* 账号不存在 */
	/*
	 * 函数调用错误
	 */
	public final static int ERR_NO_INIT_LIB = -201;
	/* 网络库没初始化 */
	public static final int ERR_UNKOWN = -200;
	/* 未知错误 */
	public static final int ERR_USER_NOT_LOGIN = -203;
	/* 用户未登录 */
	public static final int ERR_INVALID_PARAMETER = -202;
	/* 输入的参数无效 */
	public static final int ERR_LIB_FREE = -204;
	/* 网络库以释放 */
	public final static int ERR_BUFFER_IS_SMALL = -205;
	/* 缓存区太小 */
	public static final int ERR_DATA_FORMAT_ERROR = -206;
	/* 数据格式不正确 */

	public static final int uf_error_null = 0x00000000;
	/**
	 * Each per-operation group from here on starts at 0 with an _error_null entry and counts up by
	 * one, so the same small number means different things in different groups: uf_error_param,
	 * reg_error_user and md_error_id_null are all 1. A result code is only meaningful together
	 * with the operation that returned it.
	 */
	public static final int uf_error_param = 0x00000001; /*
														 * 输入参数错误时，请求不发送，返回
														 */
	public static final int uf_error_open_file = 0x00000002; /* 打开文件失败 */
	public static final int uf_error_memory = 0x00000003; /* 内存申请失败 */
	public static final int uf_error_socket = 0x00000004; /* Socket断开 */

	public static final int reg_error_null = 0x00000000;
	public static final int reg_error_user = 0x00000001; /* 用户名为空 */
	public static final int reg_error_password = 0x00000002; /* 密码为空 */
	public static final int reg_error_code = 0x00000003; /* 验证码不对 */
	public static final int reg_error_user_length = 0x00000004; /*
																 * 用户名长度必须大于4个字符
																 */
	public static final int reg_error_psw_length = 0x00000005;/*
																 * 密码长度不符合要求
																 */
	public static final int reg_error_mail = 0x00000006; /* 邮箱格式不正确 */
	public static final int reg_error_phone = 0x00000007; /* 与注册时无法匹配 */
	public static final int reg_error_user_exist = 0x00000008; /* 账户已经存在 */
	public static final int reg_error_other = 0x00000009; /* 其他错误 */

	public static final int reset_psw_error_null = 0x00000000;
	public static final int reset_psw_error_user_empty = 0x00000001; /*
																	 * 用户名为空
																	 */
	public static final int reset_psw_error_code_valid = 0x00000002; /*
																	 * 验证码不对
																	 */
	public static final int reset_psw_error_code = 0x00000003; /* 验证码不对 */
	public static final int reset_psw_error_user = 0x00000004; /* 用户名为空 */

	public static final int get_reg_number_error_null = 0x00000000;
	public static final int get_reg_number_error_param = 0x00000001; /*
																	 * 参数错误
																	 */
	public static final int get_reg_number_error_quik = 0x00000002; /*
																	 * 请稍后再操作
																	 */
	public static final int get_reg_number_error_sendmsg = 0x00000003; /*
																	 * 手机发送失败
																	 */
	public static final int get_reg_number_error_phonemail_used = 0x00000004; /*
																			 * 手机或邮箱已被使用
																			 */
	public static final int get_reg_number_error_user_not_find = 0x00000005; /*
																			 * 用户名找不到
																			 */
	public static final int get_reg_number_error_user_phone = 0x00000006; /*
																			 * 用户的手机号码与注册时的不匹配
																			 */
	public static final int get_reg_number_error_other = 0x00000007; /* 其他错误 */

	public static final int md_error_null = 0x00000000;
	public static final int md_error_id_null = 0x00000001; /* 设备ID为空 */
	public static final int md_error_name_null = 0x00000002; /* 设备名称为空 */
	public static final int md_error_dev_notfind = 0x00000003; /* 设备没有找到 */
	public static final int md_error_user_psw = 0x00000004; /* 用户密码错误 */
	/**
	 * In this group the not-logged-in code is 6, whereas the del_, ad_, ac_ and dm_ groups use 1
	 * for it. A single shared value therefore cannot test for that condition across groups.
	 */
	public static final int md_error_connect_failed = 0x00000005; /*
																 * 连接失败
																 */
	public static final int md_error_user_not_login = 0x00000006; /*
																 * 用户未登录
																 */
	public static final int md_error_other = 0x00000007; /* 其他错误 */

	public static final int del_error_null = 0x00000000;
	public static final int del_error_notlogin = 0x00000001; /* 用户未登录 */
	public static final int del_error_id = 0x00000002; /* 设备ID为空 */
	public static final int del_error_connect_failed = 0x00000003; /* 连接失败 */
	public static final int del_error_user_disabled = 0x00000004; /* 用户已禁用 */
	public static final int del_error_user_no_auth = 0x00000005; /* 用户无权限 */
	public static final int del_error_other = 0x00000006; /* 其他错误 */

	public static final int ad_error_null = 0x00000000;
	public static final int ad_error_notlogin = 0x00000001; /* 用户未登录 */
	public static final int ad_error_id = 0x00000002; /* 设备ID错误 */
	public static final int ad_error_dev_exist = 0x00000003; /* 设备已存在 */
	public static final int ad_error_dev_lock = 0x00000004; /* 设备已锁定 */
	public static final int ad_error_user_psw = 0x00000005; /* 用户密码错误 */
	public static final int ad_error_other = 0x00000006; /* 其他错误 */

	/**
	 * This group is negative, running from -10 to -15, and has no entry for 0. Unlike the
	 * neighbouring groups, its failures lie below zero, so a sign check separates them from a 0
	 * result.
	 */
	public static final int sm_error_user_not_login = -10; /* 用户没有登录 */
	public static final int sm_error_friend_invalidate = -11; /* 好友ID无效 */
	public static final int sm_error_friend_null = -12; /* 好友ID为空 */
	public static final int sm_error_msg_null = -13; /* 消息为空 */
	public static final int sm_error_network = -14; /* 网络异常 */
	public static final int sm_error_other = -15; /* 其他错误 */

	/**
	 * The af_, ac_, df_ and dm_ groups all mark success with 0, but their network error sits at a
	 * different number in each: 5, 4, 3 and 2 respectively. The sa_ group has no network entry at
	 * all.
	 */
	public static final int af_error_null = 0x00000000; /* 正确 */
	public static final int af_error_friend_not_login = 0x00000001; /* 用户未登录 */
	public static final int af_error_friend_not_find = 0x00000002; /* 好友未找到 */
	public static final int af_error_friend_null = 0x00000003; /* 好友ID为空 */
	public static final int af_error_friend_add = 0x00000004; /* 添加好友失败 */
	public static final int af_error_netword = 0x00000005; /* 网络异常 */
	public static final int af_error_other = 0x00000006; /* 其他错误 */

	public static final int ac_error_null = 0x00000000; /* 正确 */
	public static final int ac_error_user_not_login = 0x00000001; /* 用户未登录 */
	public static final int ac_error_auth_invalidate = 0x00000002; /* 好友信息无效 */
	public static final int ac_error_friend_null = 0x00000003; /* 好友ID为空 */
	public static final int ac_error_netword = 0x00000004; /* 网络异常 */
	public static final int ac_error_other = 0x00000005; /* 其他错误 */

	public static final int df_error_null = 0x00000000; /* 正确 */
	public static final int df_error_friend_invalidate = 0x00000001; /*
																	 * 好友信息无效
																	 */
	public static final int df_error_not_friend = 0x00000002; /* 该用户不是好友 */
	public static final int df_error_netword = 0x00000003; /* 网络异常 */
	public static final int df_error_other = 0x00000004; /* 其他错误 */

	public static final int sa_error_null = 0x00000000; /* 正确 */
	public static final int sa_error_id_null = 0x00000001; /* 设备ID为空 */
	public static final int sa_error_dev_notfind = 0x00000002; /* 设备未找到 */
	public static final int sa_error_no_right = 0x00000003; /* 权限不足 */
	public static final int sa_error_page = 0x00000004; /* 分页信息错误 */
	public static final int sa_error_time = 0x00000005; /* 时间选择错误 */
	public static final int sa_error_other = 0x00000006; /* 其它错误 */

	public static final int dm_error_null = 0x00000000; /* 正确 */
	public static final int dm_error_user_not_login = 0x00000001; /* 用户未登录 */
	public static final int dm_error_network = 0x00000002; /* 网络异常 */
	public static final int dm_error_other = 0x00000003; /* 其他错误 */

	/* P2P Detect Errno* */
	public static final int error_no = 0x00000000;
	/**
	 * P2P detect errors count from 0 to 13 without gaps. The hex literals 0x0a through 0x0d are
	 * simply 10 to 13; for example, error_dev_sn is 0x0c, which is 12.
	 */
	public static final int error_invalid_ip = 0x00000001; /* 无效的IP */
	public static final int error_socket_init = 0x00000002; /* SOCKET初始化失败 */
	public static final int error_socket_create = 0x00000003; /* 创建SOCKET失败 */
	public static final int error_socket_set_recv_buf = 0x00000004;
	/* SOCKET设置Buff失败 */
	public static final int error_socket_connect_delay = 0x00000005;
	/* 取得SOCKET断开延时失败 */
	public static final int error_socket_send_fail = 0x00000006; /* SOCKET发送失败 */
	public static final int error_socket_read_delay = 0x00000007;
	/* SOCKET读延时设置失败 */
	public static final int error_socket_recv_fail = 0x00000008;
	/* SOCKET接收失败 */
	public static final int error_no_recv_xml = 0x00000009; /* 没有收到XML数据 */
	public static final int error_out_buffer_too_small = 0x0000000a;
	/* 传入的缓存太小 */
	public static final int error_out_buffer_invalid = 0x0000000b; /* 缓存无效 */
	public static final int error_dev_sn = 0x0000000c; /* 设备序列号错误 */
	public static final int error_invalid_username_or_password = 0x0000000d;
	/* 无效的用户名或密码 */

	public static final int oss_error_null = 0x00000000;
	/**
	 * Cloud storage codes follow the same pattern, with 0 for none and 1 through 9 for failures,
	 * with no gaps.
	 */
	public static final int oss_error_dev_not_find = 0x00000001; /* 设备未找到 */
	public static final int oss_error_dev_not_pay = 0x00000002; /* 设备未付费 */
	public static final int oss_error_param_invalidate = 0x00000003; /* 参数无效 */
	public static final int oss_error_req_failed = 0x00000004; /* 请求失败 */
	public static final int oss_error_stop_failed = 0x00000005; /* 停止失败 */
	public static final int oss_error_search_failed = 0x00000006; /* 搜索失败 */
	public static final int oss_error_download_failed = 0x00000007; /* 下载失败 */
	public static final int oss_error_del_failed = 0x00000008; /* 删除失败 */
	public static final int oss_error_set_replaypos_failed = 0x00000009; /* 设置回放位置失败 */

	/* file info define */
	public static final int LOC_EVENT_CONNECTOK = 1;
	/**
	 * Local callback events are not contiguous. The values 1–5, 6–9, 14–17, 21–25 and 30 are
	 * named, which leaves 10–13, 18–20 and 26–29 without a name in this class.
	 */
	public static final int LOC_EVENT_CONNECTFAILED = 2;
	public static final int LOC_EVENT_SOCKETERROR = 3;
	public static final int LOC_EVENT_LOGINOK = 4;
	public static final int LOC_EVENT_LOGINFAILED = 5;

	/* AppCallBack */
	public static final int LOC_EVENT_STARTAUDIOOK = 6;
	public static final int LOC_EVENT_STARTAUDIOFAILED = 7;
	public static final int LOC_EVENT_STOPAUDIOOK = 8;
	public static final int LOC_EVENT_STOPAUDIOFAILED = 9;
	public static final int LOC_EVENT_UPLOADOK = 14;
	public static final int LOC_EVENT_UPLOADFAILED = 15;
	public static final int LOC_EVENT_DOWNLOADOK = 16;
	public static final int LOC_EVENT_DOWNLOADFAILED = 17;
	public static final int LOC_EVENT_PTZPRESETINFO = 21;
	public static final int LOC_EVNET_PTZNOPRESETINFO = 22;
	public static final int LOC_EVENT_PTZALARM = 23;
	public static final int LOC_EVENT_RECVVIDEOPARAM = 24;
	public static final int LOC_EVENT_RECVAUDIOPARAM = 25;
	public static final int LOC_EVENT_RECVVIDEOAUDIOPARAM = 30;

	/**
	 * This search status id is 0, a value that none of the other LOC_EVENT_ names above use, so it
	 * cannot be mistaken for them by value.
	 */
	public static final int LOC_EVENT_SEARCH_IPCINFO = 0; // 搜索局域网内的摄像头状态消息

	/**
	 * Audio type names are upper-case strings. String.equals and switch on strings are
	 * case-sensitive, so "aac" would not match AUDIO_TYPE_AAC.
	 */
	public static final String AUDIO_TYPE_PCMU = "PCMU";
	public static final String AUDIO_TYPE_AAC = "AAC";
	public static final String AUDIO_TYPE_G711 = "G711";

	/* PTZ Order */
	public static final String PTZ_DEVOPEN = "left"; // 电源灯开
	public static final String PTZ_DECCLOSE = "left"; // 电源灯关
	/**
	 * Direction commands are lower-case words, with an underscore joining diagonal directions such
	 * as "left_up". The preset commands below mix styles, lower-case "setpreset" beside camel-case
	 * "GetPresetList", and each must be kept letter for letter.
	 */
	public static final String PTZ_UP = "up"; // 向上转动
	public static final String PTZ_DOWN = "down"; // 向下转动
	public static final String PTZ_LEFT = "left"; // 向左转动
	public static final String PTZ_RIGHT = "right"; // 向右转动
	public static final String PTZ_LEFT_UP = "left_up"; // 向左上转动
	public static final String PTZ_LEFT_DOWN = "left_down"; // 向左下转动
	public static final String PTZ_RIGHT_DOWN = "right_down"; // 向右下转动
	public static final String PTZ_RIGHT_UP = "right_up"; // 向右上转动
	public static final String PTZ_AUTO = "auto"; // 自动
	public static final String PTZ_AUTOSTOP = "auto_stop"; // 停止自动
	public static final String PTZ_STOP = "stop"; // 停止
	public static final String PTZ_SETPOINT = "setpreset"; // 设置预制位
	public static final String PTZ_CLEARPOINT = "clearpreset"; // 清除预制位
	public static final String PTZ_GOTOPOINT = "callpreset"; // 转到预置位
	public static final String PTZ_GETPOINT = "GetPresetList"; // 获取预置位列表
	/**
	 * Focus and iris commands are camel-case words ending in AutoOff, while the zoom commands
	 * below are all lower case. Within these names, the ADD and DEC suffixes pair far with near,
	 * open with close, and tele with wide.
	 */
	public static final String PTZ_FOCUSADD = "FocusFarAutoOff";
	public static final String PTZ_FOCUSDEC = "FocusNearAutoOff";
	public static final String PTZ_IRISADD = "IrisOpenAutoOff";
	public static final String PTZ_IRISDEC = "IrisCloseAutoOff";
	public static final String PTZ_ZOOMADD = "zoomtele";
	public static final String PTZ_ZOOMDEC = "zoomwide";
}
