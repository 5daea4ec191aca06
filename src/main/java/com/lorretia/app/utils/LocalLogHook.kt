package com.lorretia.app.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lorretia.app.base.TCBaseActivity

/**
 * Semantic hooks that turn framework callbacks (page/fragment lifecycle,
 * view clicks) into readable ``action`` / ``click`` / ``page`` /
 * ``fragment`` events in the local log.
 *
 * The hooks summarise views but never perturb app behaviour: each hook
 * forwards a small derived payload to ``LocalLogger``.
 */
object LocalLogHook {

    private const val SOURCE_FILE = "LocalLogHook.kt"

    // ---------------------------------------------------------------- pure helpers

    /** Walk the context chain to the hosting Activity, or null. */
    private fun findActivity(context: Context): Activity? {
        var current: Context = context
        // An Activity is itself a ContextWrapper, so it is checked inside the loop. The walk ends
        // with null at the first context that is not a wrapper.
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /** Build a ``"[<pageName>/]<ActivityName>"`` label for a context. */
    @JvmStatic
    fun resolvePageLabelFromContext(context: Context): String {
        val activity = findActivity(context) ?: return "unknown"
        val activityName = activity::class.java.simpleName
        // A non-TCBaseActivity or an empty pageName gives just the class name. Otherwise the label
        // looks like "Home/MainActivity".
        val pageName = (activity as? TCBaseActivity<*>)?.getPageName()
        return if (!pageName.isNullOrEmpty()) "$pageName/$activityName" else activityName
    }

    /** Resolve the page label for the Activity hosting ``view``, or "unknown". */
    fun resolvePageLabel(view: View): String = resolvePageLabelFromContext(view.context)

    /**
     * Summarise a view into serialisable fields — never the raw View object
     * (class, id name, short text/desc).
     */
    private fun viewFields(view: View): Map<String, Any> {
        // Ids with no resource entry throw on lookup and fall back to "id_" plus the number. Views
        // without an id get "no_id".
        val resId = if (view.id != View.NO_ID) {
            try {
                view.resources.getResourceEntryName(view.id)
            } catch (_: Throwable) {
                "id_${view.id}"
            }
        } else {
            "no_id"
        }
        val fields = mutableMapOf<String, Any>(
            "class" to view.javaClass.simpleName,
            "id" to resId,
        )
        (view as? TextView)?.text?.toString()?.trim()?.take(20)
            ?.takeIf { it.isNotEmpty() }?.let { fields["text"] = it }
        view.contentDescription?.toString()?.trim()?.take(20)
            ?.takeIf { it.isNotEmpty() }?.let { fields["desc"] = it }
        return fields
    }

    /** Local log summary for a single view, e.g. ``Button#id text="Back"``. */
    fun describeView(view: View): String {
        val f = viewFields(view)
        val sb = StringBuilder().append(f["class"]).append('#').append(f["id"])
        (f["text"] as? String)?.let { sb.append(" text=\"").append(it).append('"') }
        (f["desc"] as? String)?.let { sb.append(" desc=\"").append(it).append('"') }
        return sb.toString()
    }

    // ---------------------------------------------------------------- write helpers

    /** Write one structured semantic event to the local log file. */
    private fun writeEvent(level: LocalLogger.Level, type: String, fields: Map<String, Any?>) {
        // Events are written from here, so the file is fixed to this source and the line number is
        // always 0.
        LocalLogger.write(level, LocalLogFormat.formatEvent(type, fields), SOURCE_FILE, 0)
    }

    // ---------------------------------------------------------------- public hooks

    /**
     * Record a page (Activity) lifecycle transition.
     */
    fun logPageEnter(pageName: String, className: String) {
        // Page and fragment lifecycle events log at INFO, while user interactions log at DEBUG.
        writeEvent(
            LocalLogger.Level.INFO, "page",
            mapOf("name" to pageName, "class" to className, "event" to "enter"),
        )
    }

    fun logPageExit(pageName: String, className: String) {
        writeEvent(
            LocalLogger.Level.INFO, "page",
            mapOf("name" to pageName, "class" to className, "event" to "exit"),
        )
    }

    fun logFragmentEnter(pageName: String, className: String) {
        writeEvent(
            LocalLogger.Level.INFO, "fragment",
            mapOf("name" to pageName, "class" to className, "event" to "enter"),
        )
    }

    fun logFragmentExit(pageName: String, className: String) {
        writeEvent(
            LocalLogger.Level.INFO, "fragment",
            mapOf("name" to pageName, "class" to className, "event" to "exit"),
        )
    }

    /** Record a user-visible view click as a readable ``click`` event. */
    @JvmStatic
    fun logViewClick(view: View) {
        writeEvent(LocalLogger.Level.DEBUG, "click", mapOf("page" to resolvePageLabel(view), "view" to viewFields(view)))
    }

    /** Record a view long-click as a readable ``long_click`` event. */
    @JvmStatic
    fun logViewLongClick(view: View) {
        writeEvent(LocalLogger.Level.DEBUG, "long_click", mapOf("page" to resolvePageLabel(view), "view" to viewFields(view)))
    }

    /** Record an Android/system back as a readable ``action: back`` event. */
    @JvmStatic
    fun logBack(page: String, className: String) {
        // Joins the arguments as "page/class", the same shape resolvePageLabel produces.
        logAction("$page/$className", "back", "")
    }

    /** Record a named, user-visible action (back, menu, seek). */
    @JvmStatic
    fun logAction(page: String, action: String, detail: String = "") {
        val fields = mutableMapOf<String, Any?>("page" to page, "action" to action)
        // Without a detail, the action line has no parentheses.
        if (detail.isNotEmpty()) fields["detail"] = detail
        writeEvent(LocalLogger.Level.DEBUG, "action", fields)
    }

    /** Record an Activity-to-Activity navigation target (not the raw Intent). */
    @JvmStatic
    fun logNavigate(fromPage: String, fromClass: String, intent: Intent) {
        // Uses the explicit component's short class name, e.g. "com.x.DetailActivity" becomes
        // "DetailActivity", then the intent action, then "unknown".
        val target = intent.component?.className?.substringAfterLast('.')
            ?: intent.action ?: "unknown"
        // Only the names of at most five extras are logged, never their values.
        val extrasKeys = intent.extras?.keySet()?.take(5)
            ?.joinToString(",") ?: ""
        val detail = mutableMapOf<String, Any?>("to" to target)
        if (extrasKeys.isNotEmpty()) detail["extras"] = extrasKeys.split(',')
        // Renders like "action: Home/MainActivity -> navigate (to=DetailActivity, extras=[id,
        // mode])".
        writeEvent(LocalLogger.Level.DEBUG, "action", mapOf(
            "page" to "$fromPage/$fromClass", "action" to "navigate", "detail" to detail,
        ))
    }

    /** Record a slider interaction as readable: ``action: seek_<phase>``. */
    @JvmStatic
    fun logSeek(view: View, progress: Int, max: Int, phase: String) {
        // Example: progress 30 of 100 logs "seek_<phase> (progress=30/100)".
        logAction(resolvePageLabel(view), "seek_$phase", "progress=$progress/$max")
    }

    /** Record a tab/bottom-nav selection as readable: ``action: tab``. */
    @JvmStatic
    fun logTabSelect(anchor: View, index: Int, label: String?) {
        val detail = mutableMapOf<String, Any?>("index" to index)
        // Blank labels are omitted. Others are trimmed and capped at 20 characters, and the index
        // is always kept.
        if (!label.isNullOrBlank()) detail["label"] = label.trim().take(20)
        writeEvent(LocalLogger.Level.DEBUG, "action", mapOf("page" to resolvePageLabel(anchor), "action" to "tab", "detail" to detail))
    }

    /** Record a popup/context menu item: ``action: menu``. */
    @JvmStatic
    fun logMenuItem(anchor: View, label: String, index: Int) {
        // Menu labels allow up to 30 characters and are quoted inside the detail text.
        logAction(resolvePageLabel(anchor), "menu", "index=$index label=\"${label.trim().take(30)}\"")
    }

    /** Record a Switch/ToggleButton toggle: ``switch`` (page + view + checked). */
    @JvmStatic
    fun logCheckedChange(view: View, checked: Boolean) {
        writeEvent(LocalLogger.Level.DEBUG, "switch", mapOf("page" to resolvePageLabel(view), "view" to viewFields(view), "checked" to checked))
    }

    /** Record a Dialog/Alert lifecycle event: ``action: dialog_<event>``. */
    @JvmStatic
    fun logDialog(context: Context, event: String, dialogName: String, title: String? = null) {
        val page = resolvePageLabelFromContext(context)
        val detail = mutableMapOf<String, Any?>("dialog" to dialogName)
        // The title is added only when non-blank and is capped at 20 characters.
        if (!title.isNullOrBlank()) detail["title"] = title.trim().take(20)
        writeEvent(LocalLogger.Level.DEBUG, "action", mapOf("page" to page, "action" to "dialog_$event", "detail" to detail))
    }
}
