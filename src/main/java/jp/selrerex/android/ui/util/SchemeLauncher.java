/*
 * Routes URIs that begin with the app's custom scheme to mail composition, the in-app browser or a
 * screen chosen by scheme type. callScheme tries new-mail and then web URIs; otherwise it maps the
 * host's SchemeType to LaunchFunctions, converts the URI to a LaunchConfig and finds matching
 * service and account pairs. With one match it starts the destination activity, and with several
 * it shows an action sheet and launches the provider the user picks. isValid runs the same checks
 * without launching anything.
 */
package jp.selrerex.android.ui.util;

import android.content.Intent;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.launch.LaunchConfig;
import jp.selrerex.android.data.service.ServiceItemFinder;
import jp.selrerex.android.data.mail.MailComposeReq.MailComposeBuilder;
import jp.selrerex.android.data.mail.params.MailParams;
import jp.selrerex.android.ui.BrowserLauncher;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.UrlScheme.SchemeType;
import jp.selrerex.android.ui.view.ActionSheet;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ActionSheetItemListener;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.launch.LaunchFunctions;
import jp.selrerex.common.launch.ServiceAccountMapper;
import jp.selrerex.common.launch.UriLaunchFunctions;
import jp.selrerex.common.settings.SchemePrefs;
import jp.selrerex.common.util.DateUtils;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.function.Predicate;
import jp.selrerex.common.util.stream.StreamQuery;

public class SchemeLauncher {
	
	/**
	 * Service key used to find the services that can open the in-app browser.
	 */
	private static final String WEBSEVICE = "WebBrowser.do";
	private static final String OAUTH_REDIRECT = "oauthredirect";
	
	/**
	 * Called with the provider number of the service the user picked in the action sheet.
	 */
	private interface ProviderSelectListener {
		
		void execute(int providerNo);
	}
	
	/**
	 * Service key used to find the services that can compose mail.
	 */
	private static final String NEWMAIL = "New.do"; 
	
	/**
	 * TEL and UC share one UriLaunchFunctions instance. Any type not mapped here, or a null type,
	 * gives null, which makes callScheme do nothing and isValid return false.
	 */
	private static final Map<UrlScheme.SchemeType, LaunchFunctions> TYPE_TO_LAUNCH_FUNCTIONS;
	static {
		Map<UrlScheme.SchemeType, LaunchFunctions> map = new HashMap<UrlScheme.SchemeType, LaunchFunctions>();
		UriLaunchFunctions uriLaunchFunctions = new UriLaunchFunctions();
		map.put(UrlScheme.SchemeType.TEL, uriLaunchFunctions);
		map.put(UrlScheme.SchemeType.UC, uriLaunchFunctions);
		
		TYPE_TO_LAUNCH_FUNCTIONS = Collections.unmodifiableMap(map);
	}

	/**
	 * Every scheme type except ACTIVE. EnumSet.contains(null) is false, so an unknown host fails
	 * isValid here.
	 */
	private static final EnumSet<SchemeType> VALID_TYPE_NAMES_INNER;
	static {
		EnumSet<SchemeType> names = EnumSet.allOf(SchemeType.class);
		names.remove(SchemeType.ACTIVE);
		
		VALID_TYPE_NAMES_INNER = names;
	}

	/**
	 * New-mail and web URIs are handled before the type lookup, and each return leaves the URI
	 * ignored when nothing matches.
	 */
	public static void callScheme(final TimerBaseActivity activity, String data){

		String urlScheme = activity.getSelrerexApplication().getCustomSchemeUrl();
		
		if (isNewMailURI(activity.getServiceList(), urlScheme, data)) {
			newMail(activity, data);
			return;
		}
		if (isWebURI(activity.getServiceList(), urlScheme, data)) {
			web(activity, UrlParamParser.splitUrlParam(data));
			return;
		}
		
		SchemeType type = UrlScheme.toType(urlScheme, data);
		final LaunchFunctions launchFunctions = TYPE_TO_LAUNCH_FUNCTIONS.get(type);
		if (launchFunctions == null) {
			return;
		}
		final LaunchConfig config = launchFunctions.getUriConverter().apply(data);
		if (config == null) {
			return;
		}
		Integer providerNo = config.getProviderNo();
		
		List<Pair<ServiceItem, ServiceAccount>> list = findServiceSettings(activity.getServiceList(),
				activity.getAccountList(),
				providerNo, 
				launchFunctions.getServiceFilter(),
				launchFunctions.getAccountFilter());
		
		if (list == null || list.size() == 0) {
			return;
		}
		List<ServiceItem> serviceItemList = getServiveItemList(list);
		
		// With a single match, the provider number from the URI is replaced by that service's
		// number before launching; otherwise the list holds at least two services and the user
		// chooses.
		if (serviceItemList.size() == 1) {
			config.setProviderNo(list.get(0).first.getProviderNo());
			SelrerexApplication.Destination destination = launchFunctions.getDestination();
			Class<?> clazz = activity.getSelrerexApplication().dispatchActivity(destination);
			Intent intent = new Intent(activity, clazz);
			config.writeTo(intent);
			activity.startActivity(intent);
		} else {
			showActionSheet(activity, serviceItemList, new ProviderSelectListener() {
				
				@Override
				public void execute(int providerNo) {
					config.setProviderNo(providerNo);
					SelrerexApplication.Destination destination = launchFunctions.getDestination();
					Class<?> clazz = activity.getSelrerexApplication().dispatchActivity(destination);
					Intent intent = new Intent(activity, clazz);
					config.writeTo(intent);
					activity.startActivity(intent);
				}
			});
		}
		
		return;
	}

	/**
	 * Keeps services with the given provider number, then those passing servicePredicate, pairs
	 * each with an account through ServiceAccountMapper, then keeps pairs whose account passes
	 * accountPredicate. A null predicate skips its step.
	 */
	private static List<Pair<ServiceItem, ServiceAccount>> findServiceSettings(
			List<ServiceItem> list, 
			List<ServiceAccount> accountList,
			Integer providerNo, 
			Predicate<ServiceItem> servicePredicate, 
			Predicate<ServiceAccount> accountPredicate) {
		StreamQuery<ServiceItem> serviceQuery = new StreamQuery<ServiceItem>(list)
				.filter(ServiceItemFinder.createProviderNoFilter(providerNo));  
		
		if (servicePredicate != null) {
			serviceQuery = serviceQuery.filter(servicePredicate);
		}
		
		StreamQuery<Pair<ServiceItem, ServiceAccount>> pairQuery = serviceQuery.map(new ServiceAccountMapper(accountList));
		
		if (accountPredicate != null) {
			pairQuery = pairQuery.filter(new ServiceAccountFilter(accountPredicate));
		}
		return pairQuery.collectCollectorsToList();
	}

	public static String getOAuthLoginRedirectURI(SelrerexApplication app)
	{
		return app.getCustomSchemeUrl() + OAUTH_REDIRECT;
	}

	/**
	 * -1 means no provider was given: a null map, or the default handed to StringUtil.toInt for
	 * the "providerid" value.
	 */
	private static int getProvideNo(Map<String, String> param) {
		if (param == null) {
			return -1;
		}
		
		return StringUtil.toInt(param.get("providerid"), -1); 
	}

	/**
	 * A positive provider number selects at most that one service, ignoring serviceKey; zero or a
	 * negative number, such as the -1 from getProvideNo, selects every service with the key. The
	 * result is never null and may be empty.
	 */
	public static List<ServiceItem> getService(List<ServiceItem> serviceList, int providerNo, String serviceKey)
	{
		List<ServiceItem> list = new ArrayList<ServiceItem>();
		if (providerNo > 0) {
			ServiceItem service = ServiceItemFinder.getServiceItem(serviceList, providerNo);
			if (service != null) {
				list.add(service);
			}
		} else {
			List<ServiceItem> subList = ServiceItemFinder.getServiceItems(serviceList, serviceKey);
			if (subList != null && subList.size() > 0) {
				list.addAll(subList);
			}
		}

		return list;
	}

	private static List<ServiceItem> getServiveItemList(List<Pair<ServiceItem, ServiceAccount>> settingsList) {
		List<ServiceItem> result = new ArrayList<ServiceItem>();
		
		for (Pair<ServiceItem, ServiceAccount> settings : settingsList) {
			result.add(settings.first);
		}
		
		return result;
	}

	/**
	 * Parses "providerid" from the URI's parameters and reports whether getService finds any
	 * service for it under serviceId.
	 */
	private static boolean isExistService(List<ServiceItem> serviceList, String data, String serviceId)
	{
		if (data == null) {
			return false;
		}
		Map<String, String> param = UrlParamParser.splitUrlParam(data);
		int providerNo = getProvideNo(param);
		List<ServiceItem> list = getService(serviceList, providerNo, serviceId);

		return list != null && list.size() != 0;
	}

	/**
	 * True only when a mail service matches and the URI's host is "newmail".
	 */
	public static boolean isNewMailURI(List<ServiceItem> serviceList, String urlScheme, String data)
	{
		boolean isExist = isExistService(serviceList, data, NEWMAIL);

		SchemeType type = UrlScheme.toType(urlScheme, data);
		return isExist && type == UrlScheme.SchemeType.NEW_MAIL;
	}

	/**
	 * Prefix match, so any query or path after the redirect URI still counts.
	 */
	public static boolean isOAuthLoginRedirectURI(SelrerexApplication app, String data)
	{
		String uri = getOAuthLoginRedirectURI(app);
		return data != null && data.startsWith(uri);
	}

	/**
	 * Mirrors callScheme's checks and reports whether the URI would reach a launch: null data is
	 * false, a web or new-mail URI with a matching service is true, and otherwise the type must be
	 * mapped, convertible to a LaunchConfig and matched by at least one service and account pair.
	 */
	public static boolean isValid(
			List<ServiceItem> serviceList,
			List<ServiceAccount> accountList,
			String urlScheme, String data)
	{
		if (data == null) {
			return false;
		}
		
		boolean isWebUri = isWebURI(serviceList, urlScheme, data);
		boolean isNewMailUri = isNewMailURI(serviceList, urlScheme, data);
		if (isWebUri || isNewMailUri) {
			return true;
		}
		
		SchemeType type = UrlScheme.toType(urlScheme, data);
		
		if (!VALID_TYPE_NAMES_INNER.contains(type)) {
			return false;
		}
		LaunchFunctions launchFunctions = TYPE_TO_LAUNCH_FUNCTIONS.get(type);
		if (launchFunctions == null) {
			return false;
		}

		LaunchConfig config = launchFunctions.getUriConverter().apply(data);
		if (config == null) {
			return false;
		}

		Integer providerNo = config.getProviderNo();
		
		Predicate<ServiceItem> servicePredicate = launchFunctions.getServiceFilter();
		// Web・NewMailでプロバイダー指定がある場合はサービスフィルタを使わない
		EnumSet<SchemeType> webTypeSet = EnumSet.of(SchemeType.WEB, SchemeType.NEW_MAIL);
		if (webTypeSet.contains(type)) {
			if (providerNo != null) {
				servicePredicate = null;
			}
		}
		
		List<Pair<ServiceItem, ServiceAccount>> list = findServiceSettings(serviceList,
				accountList,
				providerNo, 
				servicePredicate,
				launchFunctions.getAccountFilter());
		return list.size() > 0;
	}

	/**
	 * True only when a browser service matches and the URI's host is "web".
	 */
	public static boolean isWebURI(List<ServiceItem> serviceList, String urlScheme, String data)
	{
		boolean isExist = isExistService(serviceList, data, WEBSEVICE);

		SchemeType type = UrlScheme.toType(urlScheme, data);
		return isExist && type == UrlScheme.SchemeType.WEB;
	}

	/**
	 * Reads to, cc, bcc, subject and body from the parameters; a null map leaves them all null. No
	 * mail service means nothing happens, one composes directly, and several show a sheet. The
	 * final copies exist because the anonymous listener can only capture final locals, and the
	 * originals are reassigned.
	 */
	public static void mail(final TimerBaseActivity activity, Map<String, String> param) {
		ArrayList<String> toList = null;
		ArrayList<String> ccList = null;
		ArrayList<String> bccList = null;
		String subject = null;
		String body = null;
		
		if (param != null) {
			toList = UrlParamParser.getToAddress(param);
			ccList = UrlParamParser.getCcAddress(param);
			bccList = UrlParamParser.getBccAddress(param);
			subject = param.get("subject");
			body = param.get("body");
		}
		
		int providerNo = getProvideNo(param);
		final List<ServiceItem> list = getService(activity.getServiceList(), providerNo, NEWMAIL);
		if (list == null || list.size() == 0) {
			return;
		}
		
		if (list.size() == 1) {
			newMail(activity, list.get(0).getProviderNo(), toList, ccList, bccList, subject, body);
		} else {

			final ArrayList<String> tempToList = toList;
			final ArrayList<String> tempCcList = ccList;
			final ArrayList<String> tempBccList = bccList;
			final String tempSubject = subject;
			final String tempBody = body;
			
			showActionSheet(activity, list, new ProviderSelectListener() {
				
				@Override
				public void execute(int providerNo) {
					newMail(activity, providerNo, tempToList, tempCcList, tempBccList, tempSubject, tempBody);
				}
			});
		}
	}

	/**
	 * Parses a mailto URI into the same parameter map that mail reads.
	 */
	public static void mailTo(final TimerBaseActivity activity, String data) {
		mail(activity, UrlParamParser.splitMailtoParam(data));
	}

	private static void newMail(TimerBaseActivity activity, String data) {
		mail(activity, UrlParamParser.splitNewMailParam(data));
	}

	/**
	 * With the modern mail UI on, builds a compose request for the MAIL folder, page 1, with the
	 * default time zone only when the activity asks for it. Otherwise it starts the mail edit
	 * screen with the fields as extras.
	 */
	private static void newMail(final TimerBaseActivity activity, 
			int providerNo,
			ArrayList<String> toList, 
			ArrayList<String> ccList, 
			ArrayList<String> bccList, 
			String subject, 
			String body) 
	{
		if (activity.getSelrerexApplication().isSettingMailModernUI()) {
			MailComposeBuilder builder = new MailComposeBuilder();
			
			MailParams params = new MailParams();
			params.setToList(toList)
				.setCcList(ccList)
				.setBccList(bccList)
				.setSubject(subject)
				.setBody(body);
			
			builder.setProviderNo(providerNo)
					.setFolderId("")
					.setPage(1)
					.setFolderType(FolderType.MAIL)
					.setTargetScreen("MAIL_COMPOSITION")
					.setParams(params.build());
			if (activity.checkMailTimeZone()) {
				builder.setTimeZoneId(DateUtils.getDefaultTimeZone());
			}
			
			activity.startMailModernUI(builder.build());
		} else {
			Intent intent = new Intent(activity, activity.getSelrerexApplication().dispatchActivity(SelrerexApplication.Destination.MAIL_EDIT_ACTIVITY));
			intent.putStringArrayListExtra("ToAddrArrayList", toList);
			intent.putStringArrayListExtra("CcAddrArrayList", ccList);
			intent.putStringArrayListExtra("BccAddrArrayList", bccList);
			intent.putExtra("MailSubject", subject);
			intent.putExtra("MailBody", body);
			intent.putExtra("ProviderNo", providerNo);
			activity.startActivity(intent);
		}
	}

	/**
	 * Stores the scheme URL and sets the flag for jumping to the top screen.
	 */
	public static void setUrlScheme(String urlScheme)
	{
		SchemePrefs.putSchemeUrl(urlScheme);
		SchemePrefs.putNeedsJumpToSelrerexTop(true);
	}
	
	/**
	 * One sheet item per service, labelled with its name; picking an item passes that service's
	 * provider number to listener. The logout button is hidden.
	 */
	private static void showActionSheet(TimerBaseActivity activity, List<ServiceItem> list, final ProviderSelectListener listener) {
		final ActionSheet actionSheet = activity.createActionSheet();

		List<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
		for (final ServiceItem item : list) {
            final ActionSheetItem info = new ActionSheetItem(item.getName());
            info.setActinListener(new ActionSheetItemListener() {

                @Override
                public void onActionFired() {
                    listener.execute(item.getProviderNo());
                }
            });
            items.add(info);
		}

		actionSheet.setActionSheetItems(items);
		actionSheet.setLogoutButtonEnable(false);
		activity.showActionSheet(actionSheet);
	}

	/**
	 * Does nothing without browser services. A "providerid" opens the URL only if a browser
	 * service has that number. Without one, a non-empty url opens with provider -1, and an empty
	 * url goes to the only service or to a chooser. The listener re-reads url, which is null or
	 * empty on that path.
	 */
	public static void web(final TimerBaseActivity activity, final Map<String, String> param) {
		String url = null;
		if (param != null) {
			url = param.get("url");
		}

		List<ServiceItem> serviceList = ServiceItemFinder.getServiceItems(activity.getServiceList(), WEBSEVICE);
		if (serviceList == null || serviceList.size() == 0) {
			return;
		}
		
		int providerNo = getProvideNo(param);
		if (providerNo != -1) {
			boolean isExist = false;
			for(ServiceItem si : serviceList) {
				if(si.getProviderNo() == providerNo) {
					isExist = true;
					break;
				}
			}
			if (isExist) {
				BrowserLauncher.openURLWithSelrerexBrW(activity, url, providerNo, false);
			}
		} else {
			if (url != null && !url.isEmpty()) {
				BrowserLauncher.openURLWithSelrerexBrW(activity, url, -1, false);
			} else {
				if (serviceList.size() == 1) {
					BrowserLauncher.openURLWithSelrerexBrW(activity, url, serviceList.get(0).getProviderNo(), false);
				} else {
					showActionSheet(activity, serviceList, new ProviderSelectListener() {
						
						@Override
						public void execute(int providerNo) {
							String url = null;
							if (param != null) {
								url = param.get("url");
							}
							BrowserLauncher.openURLWithSelrerexBrW(activity, url, providerNo, false);
						}
					});
				}
			}
		}
	}

	/**
	 * Adapts an account predicate to service and account pairs by testing only the pair's account;
	 * a null pair fails.
	 */
	private static class ServiceAccountFilter implements Predicate<Pair<ServiceItem, ServiceAccount>> {
		
		private final Predicate<ServiceAccount> predicate;

		ServiceAccountFilter(Predicate<ServiceAccount> predicate) {
			this.predicate = predicate;
		}
		
		@Override
		public boolean test(Pair<ServiceItem, ServiceAccount> pair) {
			if (pair == null) {
				return false;
			}
			return predicate.test(pair.second);
		}
	}
}
