/*
 * Builds the HTML pages of the access flow: a sign-up form for the configured user details, a page
 * asking for an access code beside the device id, a registration-completed page, a page showing an
 * access code, and a list of stored users. Each public build method makes the same sequence of
 * inherited PageBuilder calls (document, head with styles, body, end) and returns the text
 * collected by getHtml. The body is filled from the session's AppConfig resources and properties.
 * Resource texts have their tokens replaced (%device-id%, %access-code% or user detail keys)
 * before they are split into lines and each line is wrapped in its own div.
 */
package app.access;

import app.bible.model.AccessMode;
import app.bible.model.AppConfig;
import app.bible.model.Property;
import app.bible.model.Variants;
import app.page.PageBuilder;
import app.settings.AppSession;
import app.settings.AppSettings;
import app.style.RenderMode;
import app.style.StyleRule;
import app.bible.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccessPageBuilder extends PageBuilder
{

	/**
	 * Session that supplies the settings, config and app version to every page; it is read through
	 * getContext.
	 */
	private final AppSession context;

	/**
	 * Fixed at construction from the JVM default locale; it is used only to format dates on the
	 * user list.
	 */
	private final Locale locale;

	public AccessPageBuilder (AppSession appSession)
	{
		context = appSession;
		locale = Locale.getDefault ();
	}

	/**
	 * Writes a resource text as a block of the given CSS class, with one div per line and a
	 * non-breaking-space div for each blank line. Nothing is written when the resource is missing
	 * or its first non-blank variant has no text, so no empty wrapper appears.
	 */
	private void appendMessage (AppConfig config, String resourceCode, String cssClass)
	{
		final Variants v = config.getResources ().getValues (resourceCode);
		String text = "";
		if (v != null)
		{
			text = v.getFirstNonBlank ();
		}
		if (StringUtils.hasText (text))
		{
			addLine ("<div class=\"" + cssClass + "\">");
			final List<String> list = splitLines (text, "");
			for (final String line : StringUtils.normalizeLines (list))
			{
				if (StringUtils.isBlank (line))
				{
					addLine ("<div class=\"blank-line\">&nbsp;</div>");
				}
				else
				{
					addLine ("<div class=\"text-line\">" + escapePunctuation (line) + "</div>");
				}
			}
			addLine ("</div>");
		}
	}

	/**
	 * Escapes the five HTML-special characters. The & is replaced first so the entities added by
	 * later replacements are not escaped again, and null passes through as null. Example: <b>
	 * becomes &lt;b&gt;.
	 */
	private static String escapeHtml (String text)
	{
		if (text == null)
		{
			return null;
		}
		return text.replace ("&", "&amp;").replace ("<", "&lt;").replace (">", "&gt;").replace ("\"", "&quot;").replace ("'", "&#39;");
	}

	/**
	 * Joins ?, ! and : to the preceding word with a non-breaking space so a wrap never starts a
	 * line with them. Only a single space before the mark is replaced: "Ready ?" becomes
	 * "Ready&nbsp;?".
	 */
	private static String escapePunctuation (String text)
	{
		return text.replace (" ?", "&nbsp;?").replace (" !", "&nbsp;!").replace (" :", "&nbsp;:");
	}

	/**
	 * Formats as day, abbreviated month, year, a bar, then 24-hour time, with month names in the
	 * builder's locale. A new formatter is made per call because SimpleDateFormat keeps mutable
	 * state.
	 */
	private String formatDate (Date date)
	{
		final SimpleDateFormat formatter = new SimpleDateFormat ("dd MMM yyyy | HH:mm", locale);
		return formatter.format (date);
	}

	private AppSession getContext ()
	{
		return context;
	}

	private String getShareIconName ()
	{
		return "ic_share_24_black.png";
	}

	/**
	 * True only when the config's access mode is CODE_REQUIRED. This decides the device-id field,
	 * the submit label and whether skipping is possible.
	 */
	private boolean isCodeRequired (AppConfig config)
	{
		return config.getAccessMode () == AccessMode.CODE_REQUIRED;
	}
	
	/**
	 * Skipping needs both no required code and a true register-allow-skip property, so a
	 * code-required config never shows the skip button whatever the property says.
	 */
	private boolean isSkipAllowed (AppConfig config)
	{
		return ! isCodeRequired (config) && config.getProperties ().getBoolean ("register-allow-skip");
	}
		
	/**
	 * Replaces each %key% token with the HTML-escaped value of that user detail. A key the user
	 * lacks yields "" from getAttribute, so the token disappears. Example: "Hi %name%!" with
	 * detail name = "Ann & Bo" gives "Hi Ann &amp; Bo!".
	 */
	private String replaceUserTokens (String text, User user)
	{
		// The non-greedy +? stops at the nearest closing %, so "%a% and %b%" yields two tokens, a
		// and b, rather than one token spanning both; % signs pair up left to right.
		final Pattern p = Pattern.compile ("%(.+?)%");
	 	final Matcher m = p.matcher (text);
	 	StringBuffer sb = new StringBuffer (text.length ());
	 	while (m.find ())
	 	{
	 		// Matched text without two % symbols.
	 		final String key = m.group (1);
	 		final String detailValue = user.getDetails ().getAttribute (key);
	 		// quoteReplacement keeps a $ or backslash in the value literal; appendReplacement
	 		// would otherwise read them as group references.
	 		m.appendReplacement (sb, Matcher.quoteReplacement (escapeHtml (detailValue)));
	 	}
	 	// Copies the text after the last token, which would otherwise be dropped.
	 	m.appendTail (sb);
		return sb.toString ();
	}
	
	/**
	 * Writes each configured style rule as single-line CSS built from the session's style
	 * parameters and settings. It then adds two fixed rules for the device-id block and the
	 * floating share icon used by the code pages.
	 */
	private void writeStyles ()
	{
		final AppSettings settings = getContext ().getSettings ();
		final AppConfig config = settings.getConfig ();

		final StringBuilder sb = new StringBuilder ();
		for (final Object element : config.getStyleRules ())
		{
			final StyleRule rule = (StyleRule) element;
			addLine (rule.toCss (settings.getStyleParameters (), settings.getStyleSettings (), RenderMode.SINGLE_LINE, sb));
		}

		// DEVICE-ID
		addLine ("div.device-id-block { }");

		// SHARE-ICON-FLOAT-RIGHT
		addLine (".share-icon-float-right { float: right; overflow:hidden; }");
	}

	/**
	 * Emits the handler and its click binding under the same condition that emits the skip-button,
	 * so the script never looks up a button that is absent.
	 */
	private void writeSkipScript (AppConfig config)
	{
		if (isSkipAllowed (config))
		{
			addLine ("function onSkipRegistration() {");
			addLine ("    window.location.href = 'SKIP';");
			addLine ("}");	
			addLine ("document.getElementById(\"skip-button\").addEventListener(\"click\", onSkipRegistration);");
		}
	}

	/**
	 * Click handler of the share icon on the access-code input page; it navigates the page to the
	 * relative URL SHARE.
	 */
	private void writeShareDeviceIdScript ()
	{
		addLine ("function onShareDeviceId() {");
		addLine ("    window.location.href = 'SHARE';");
		addLine ("}");
	}
		
	/**
	 * The same SHARE navigation, called from the share icon on the show-code page.
	 */
	private void writeShareAccessCodeScript ()
	{
		addLine ("function onShareAccessCode() {");
		addLine ("    window.location.href = 'SHARE';");
		addLine ("}");
	}

	/**
	 * Builds the sign-up form: an optional top image, the title and top message, then one titled
	 * input per configured user detail, an optional device-id field, the bottom message, the
	 * button row and finally the skip script.
	 */
	public String buildAddUserPage ()
	{
		final AppConfig config = getContext ().getSettings ().getConfig ();

		beginDocument ();
		beginHead ();

		writeMetaTags ();

		writeHeadLinks ();

		beginStyle ();
		writeStyles ();

		endStyle ();

		endHead ();
		beginBody ("user-add");

		final String topImage = config.getProperties ().getString ("top-image");
		if (StringUtils.hasText (topImage))
		{
			addLine ("<div class=\"image-block\"><img class=\"top-image\" src=\"" + getImageSource (topImage) + "\" /></div>");
		}

		final Variants titleV = config.getResources ().getValues ("Access_Add_User_Title");
		String title = "";
		if (titleV != null)
		{
			title = titleV.getFirstNonBlank ();
		}
		// The title div is written even when the resource is missing, so the page keeps an empty
		// title slot.
		addLine (makeDiv ("title", escapePunctuation (title)));

		appendMessage (config, "Access_Add_User_Message_Top", "message-top");

		addLine ("<div class=\"input-form\">");

		addLine ("<form>");

		// Registration Details.
		for (final Object element :  config.getUserDetails ())
		{
			final UserDetail detailItem = (UserDetail) element;

			addLine (makeDiv ("user-detail-title", escapePunctuation (detailItem.getTitle ().getFirstNonBlank ())));
			if (detailItem.hasDescription ())
			{
				addLine (makeDiv ("user-detail-description", escapePunctuation (detailItem.getDescription ().getFirstNonBlank ())));
			}

			// Name and id are "input-" plus the detail key, e.g. key email gives input-email.
			final String inputName = "input-" + detailItem.getKey ();
			// For the five plain types the enum value is the HTML input type, e.g.
			// TELEPHONE_NUMBER renders type="tel".
			final String inputType = detailItem.getType ().getValue ();
			addLine ("<span class=\"input-field\">");
			switch (detailItem.getType ())
			{
				case TEXT:
				case NUMBER:
				case EMAIL_ADDRESS:
				case TELEPHONE_NUMBER:
				case URL:
					addLine ("  <input type=\"" + inputType + "\" class=\"user-detail-input\" name=\"" + inputName + "\" id=\"" + inputName + "\" autocomplete=\"off\">");
					break;
				// DROPDOWN_LIST's value "list" is not an HTML input type, so this case writes a
				// select instead.
				case DROPDOWN_LIST:
					addLine ("  <select class=\"user-detail-list\" name=\"" + inputName + "\" id=\"" + inputName + "\">");
					for (final Object optionElement : detailItem.getOptions ())
					{
						final ListOption option = (ListOption) optionElement;
						final String optionLabel = option.getLabel ().getFirstNonBlank ();
						// An option with a blank value submits its label;
						// UserDetail.addOption(label) sets up exactly this by storing an empty
						// value.
						final String optionValue = option.hasValue () ? option.getValue () : optionLabel;
						addLine ("    <option value=\"" + optionValue + "\">" + optionLabel + "</option>");
					}
					addLine ("  </select>");
					break;
			}
			addLine ("</span>");
		}
		
		// Only allow entering the device id when a registered code is required.
		// Where no code is required, just show the button.
		if (isCodeRequired (config))
		{
			// The device-id field appears only when a code is required, matching the Button_Submit
			// label chosen below.
			addLine (makeDiv ("user-detail-title", localize ("Security_Device_Id")));
			addLine ("<span class=\"input-field\">");
			addLine ("<input type=\"text\" name=\"device-id\" id=\"input-device-id\" autocomplete=\"off\">");
			addLine ("</span>");
		}

		appendMessage (config, "Access_Add_User_Message_Bottom", "message-bottom");

		final String buttonTextKey = isCodeRequired (config) ? "Button_Submit" : "Button_Sign_Up";
		final boolean skipAllowed = isSkipAllowed (config);
		// When the row holds two buttons, both use button2; a lone submit button uses button1.
		final String buttonStyle = skipAllowed ? "button2" : "button1";
		addLine ("");
		addLine ("<div class=\"button-block-center\">");
		if (skipAllowed)
		{
			addLine ("  <button type=\"button\" id=\"skip-button\" class=\"" + buttonStyle + "\">" + localize ("Button_Skip") + "</button>");
		}
		addLine ("  <button type=\"submit\" id=\"submit-button\" class=\"" + buttonStyle + "\">" + localize (buttonTextKey) + "</button>");
		addLine ("</div>");

		addLine ("</form>");

		addLine ("</div>");

		// The script comes after the form so skip-button already exists when getElementById runs.
		// The block stays empty when skipping is not allowed.
		addLine ("<script>");
		writeSkipScript (config);
		addLine ("</script>");

		endBody ();

		endDocument ();
		return getHtml ();
	}

	/**
	 * Builds the page where the user types an access code, showing the activation code as the
	 * device id next to a share icon. A blank activation code leaves the id span empty.
	 */
	public String buildAccessInputPage (String activationCode)
	{
		final AppConfig config = getContext ().getSettings ().getConfig ();

		beginDocument ();
		beginHead ();

		writeMetaTags ();

		writeHeadLinks ();

		beginStyle ();
		writeStyles ();

		endStyle ();

		endHead ();
		beginBody ("user-access");

		final String topImage = config.getProperties ().getString ("top-image");
		if (StringUtils.hasText (topImage))
		{
			addLine ("<div class=\"image-block\"><img class=\"top-image\" src=\"" + getImageSource (topImage) + "\" /></div>");
		}

		final Variants titleV = config.getResources ().getValues ("Access_Input_Title");
		String title = "";
		if (titleV != null)
		{
			title = titleV.getFirstNonBlank ();
		}
		if (StringUtils.hasText (title))
		{
			addLine ("<div class=\"title\">" + escapePunctuation (title) + "</div>");
		}

		// Info message with the device id inserted at the %device-id% token.
		String groupedCode = "";
		if (StringUtils.hasText (activationCode))
		{
			groupedCode = StringUtils.splitIntoGroups (activationCode, 2);
		}
		final Variants infoV = config.getResources ().getValues ("Access_Input_Info");
		// Without the Access_Input_Info resource the text is just the token, so the page shows
		// only the device-id block.
		String info = "%device-id%";
		if (infoV != null)
		{
			info = infoV.getFirstNonBlank ();
		}

		// This closing tag is used twice: the first closes the floating icon div and the second
		// closes the device-id-block div.
		final String spacer = closeDiv ();

		final String deviceIdStart = openDiv ("device-id-block");
		final String floatingIcon = openDiv ("share-icon-float-right");
		final String shareStart = "<span onclick=\"onShareDeviceId()\">";
		final String shareEnd = "</span>";

		final String imageName = getShareIconName ();
		final String image = "<img src=\"" + imageName + "\" />";

		final String idStart = "<span class=\"device-id\">";
		final String idEnd = "</span>";

		// The block is the device-id-block div holding the clickable share image in its floating
		// div, followed by the device-id span. It is built as one string and put in place of the
		// token before the text is split into lines.
		final String deviceId = deviceIdStart + floatingIcon + shareStart + image + shareEnd + spacer + idStart + groupedCode + idEnd + spacer;
		info = info.replace ("%device-id%", deviceId);

		final List<String> list = splitLines (info, "");
		for (final String line : StringUtils.normalizeLines (list))
		{
			if (StringUtils.isBlank (line))
			{
				addLine ("<div class=\"blank-line\">&nbsp;</div>");
			}
			else
			{
				addLine ("<div class=\"text-line\">" + escapePunctuation (line) + "</div>");
			}
		}

		addLine ("<div class=\"input-form\">");

		addLine ("<form>");
		// Type number makes browsers offer numeric entry; the form submits the code under the name
		// code.
		addLine ("<div><span class=\"input-field\"><input type=\"number\" name=\"code\" id=\"input-access-code\"></span></div>");
		addLine ("<div class=\"button-block-center\"><button type=\"submit\" id=\"submit-button\" class=\"button1\">" + localize ("Button_Submit") + "</button></div>");
		addLine ("</form>");

		addLine ("</div>");

		// App version.
		addLine ("<div class=\"app-version\">" + getContext ().getAppVersion () + "</div>");

		addLine ("<script>");
		writeShareDeviceIdScript ();
		addLine ("</script>");

		endBody ();

		endDocument ();
		return getHtml ();
	}

	/**
	 * Builds the completion page: an optional top image and title, the completion message with
	 * user tokens replaced, and a Start button. A null user leaves the tokens as literal text.
	 */
	public String buildRegisteredPage (User user)
	{
		final AppConfig config = getContext ().getSettings ().getConfig ();

		beginDocument ();
		beginHead ();

		writeMetaTags ();

		writeHeadLinks ();

		beginStyle ();
		writeStyles ();

		endStyle ();

		endHead ();
		beginBody ("user-registered");

		final String topImage = config.getProperties ().getString ("top-image");
		if (StringUtils.hasText (topImage))
		{
			addLine ("<div class=\"image-block\"><img class=\"top-image\" src=\"" + getImageSource (topImage) + "\" /></div>");
		}

		final Variants titleV = config.getResources ().getValues ("Access_Registration_Completed_Title");
		String title = "";
		if (titleV != null)
		{
			title = titleV.getFirstNonBlank ();
		}
		if (StringUtils.hasText (title))
		{
			addLine ("<div class=\"title\">" + escapePunctuation (title) + "</div>");
		}

		// Registration completed message.
		final Variants infoV = config.getResources ().getValues ("Access_Registration_Completed_Message");
		String info = "";
		if (infoV != null)
		{
			info = infoV.getFirstNonBlank ();
		}

		// Token replacement
		if (user != null)
		{
			info = replaceUserTokens (info, user);
		}

		final List<String> list = splitLines (info, "");
		for (final String line : StringUtils.normalizeLines (list))
		{
			if (StringUtils.isBlank (line))
			{
				addLine ("<div class=\"blank-line\">&nbsp;</div>");
			}
			else
			{
				addLine ("<div class=\"text-line\">" + escapePunctuation (line) + "</div>");
			}
		}

		addLine ("<div class=\"input-form\">");
		addLine ("<form>");
		addLine ("<div class=\"button-block-center\"><button class=\"button1\" type=\"submit\" id=\"start-button\">" + localize ("Button_Start") + "</button></div>");
		addLine ("</form>");

		addLine ("</div>");

		endBody ();

		endDocument ();
		return getHtml ();
	}

	/**
	 * Builds the page showing an access code with a share icon. Unlike the input page, it has no
	 * top image and writes the title div even when the title is blank.
	 */
	public String buildShowCodePage (String activationCode)
	{
		final AppConfig config = getContext ().getSettings ().getConfig ();

		beginDocument ();
		beginHead ();

		writeMetaTags ();

		writeHeadLinks ();

		beginStyle ();
		writeStyles ();

		endStyle ();

		endHead ();
		beginBody ("user-access");

		final Variants titleV = config.getResources ().getValues ("Access_Show_Code_Title");
		String title = "";
		if (titleV != null)
		{
			title = titleV.getFirstNonBlank ();
		}
		addLine ("<div class=\"title\">" + escapePunctuation (title) + "</div>");

		// Message with the access code inserted at the %access-code% token.
		final String groupedCode = StringUtils.splitIntoGroups (activationCode, 2);
		final Variants messageV = config.getResources ().getValues ("Access_Show_Code_Message");
		// Without the resource the message is just the token, so only the code block is shown.
		String message = "%access-code%";
		if (messageV != null)
		{
			message = messageV.getFirstNonBlank ();
		}

		final String spacer = closeDiv ();

		// Opens a div with an empty class; the two spacers close the floating icon div and then
		// this div.
		final String codeStart = openDiv ("");
		final String floatingIcon = openDiv ("share-icon-float-right");
		final String shareStart = "<span onclick=\"onShareAccessCode()\">";
		final String shareEnd = "</span>";

		final String imageName = getShareIconName ();
		final String image = "<img src=\"" + imageName + "\" />";

		final String idStart = "<span class=\"access-code\">";
		final String idEnd = "</span>";

		final String accessCode = codeStart + floatingIcon + shareStart + image + shareEnd + spacer + idStart + groupedCode + idEnd + spacer;
		message = message.replace ("%access-code%", accessCode);

		final List<String> list = splitLines (message, "");
		for (final String line : StringUtils.normalizeLines (list))
		{
			if (StringUtils.isBlank (line))
			{
				addLine ("<div class=\"blank-line\">&nbsp;</div>");
			}
			else
			{
				addLine ("<div class=\"text-line\">" + escapePunctuation (line) + "</div>");
			}
		}

		addLine ("</div>");

		addLine ("<script>");
		writeShareAccessCodeScript ();
		addLine ("</script>");

		endBody ();

		endDocument ();
		return getHtml ();
	}

	/**
	 * Lists each user as a user-block div. The div holds the escaped non-blank detail values in
	 * stored order and, when present, the formatted date. An empty list yields a page with an
	 * empty body.
	 */
	public String buildUserListPage (UserList userList)
	{
		beginDocument ();
		beginHead ();

		writeMetaTags ();

		writeHeadLinks ();

		beginStyle ();
		writeStyles ();

		endStyle ();

		endHead ();
		beginBody ("user-list");
		
		for (final Object element :  userList)
		{
			final User user = (User) element;

			addLine (openDiv ("user-block"));
			
			for (final Object detailElement :  user.getDetails ())
			{
				final Property detail = (Property) detailElement;
				if (StringUtils.hasText (detail.getValue ()))
				{
					addLine (makeDiv ("user-detail", escapeHtml (detail.getValue ())));
				}
			}
			
			if (user.hasDate ())
			{
				addLine (makeDiv ("user-date", formatDate (user.getDate ())));
			}

			addLine (closeDiv ());
		}

		endBody ();

		endDocument ();
		return getHtml ();
	}
}
