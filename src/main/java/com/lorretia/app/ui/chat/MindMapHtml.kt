package com.lorretia.app.ui.chat

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * 思维导图内容 → 可直接 loadDataWithBaseURL 的 HTML（模板 `assets/mindmap/mindmap.html`）。
 * 内容可为 JSON 树（`text`/`data.text`/`topic` + `children`）或 Markdown 大纲（标题与列表）。
 * JS 约定：网页调用 `AndroidMindMap.beginNodeEdit(text)` / `editStateChanged(bool)`；
 * 原生调用 `window.getMindMapJSON()`、`applyNativeMindMapNodeEdit(text)`、`cancelNativeMindMapNodeEdit()`。
 */
object MindMapHtml {

    private const val TEMPLATE = "mindmap/mindmap.html"

    @Volatile
    private var template: String? = null

    fun renderableHtml(
        context: Context,
        rawContent: String,
        rootTitle: String?,
        initialScale: Double,
        fitToView: Boolean,
        editable: Boolean,
        expandAll: Boolean,
        backgroundColor: String,
    ): String {
        val tree = toTree(rawContent, rootTitle ?: "思维导图")
        if (!expandAll) collapseBelow(tree, 2, 0)
        val page = template ?: context.assets.open(TEMPLATE).bufferedReader().use { it.readText() }.also { template = it }
        val data = JSONObject.quote(tree.toString()).replace("</", "<\\/")
        return page
            .replace("__BACKGROUND__", backgroundColor)
            .replace("__EDITABLE__", editable.toString())
            .replace("__FIT__", fitToView.toString())
            .replace("__SCALE__", initialScale.toString())
            .replace("__DATA__", data)
    }

    private fun collapseBelow(node: JSONObject, depth: Int, level: Int) {
        val children = node.optJSONArray("children") ?: return
        if (level >= depth) {
            node.put("children", JSONArray())
            return
        }
        for (i in 0 until children.length()) collapseBelow(children.getJSONObject(i), depth, level + 1)
    }

    private fun toTree(raw: String, fallbackTitle: String): JSONObject {
        val trimmed = raw.trim()
        runCatching {
            when {
                trimmed.startsWith("{") -> return normalize(JSONObject(trimmed))
                trimmed.startsWith("[") -> {
                    val arr = JSONArray(trimmed)
                    if (arr.length() == 1 && arr.opt(0) is JSONObject) return normalize(arr.getJSONObject(0))
                    return node(fallbackTitle).put("children", normalizeAll(arr))
                }
                else -> Unit
            }
        }
        return fromOutline(trimmed, fallbackTitle)
    }

    private fun node(text: String): JSONObject = JSONObject().put("text", text).put("children", JSONArray())

    private fun normalize(obj: JSONObject): JSONObject {
        val data = obj.optJSONObject("data")
        val text = listOf(data?.optString("text"), obj.optString("text"), obj.optString("topic"), obj.optString("name"))
            .firstOrNull { !it.isNullOrEmpty() }.orEmpty()
        val root = obj.optJSONObject("root")
        if (text.isEmpty() && root != null) return normalize(root)
        return node(text).put("children", normalizeAll(obj.optJSONArray("children") ?: JSONArray()))
    }

    private fun normalizeAll(arr: JSONArray): JSONArray {
        val out = JSONArray()
        for (i in 0 until arr.length()) {
            when (val item = arr.opt(i)) {
                is JSONObject -> out.put(normalize(item))
                is String -> out.put(node(item))
            }
        }
        return out
    }

    /** Markdown 大纲：`#` 标题按级数、列表按缩进挂到最近的上级。 */
    private fun fromOutline(text: String, fallbackTitle: String): JSONObject {
        val heading = Regex("^(#{1,6})\\s+(.*)$")
        val item = Regex("^(\\s*)(?:[-*+]|\\d+[.)])\\s+(.*)$")
        val stack = ArrayList<Pair<Int, JSONObject>>()
        var root: JSONObject? = null
        for (line in text.replace("\r\n", "\n").split("\n")) {
            if (line.isBlank()) continue
            val h = heading.find(line.trim())
            val li = if (h == null) item.find(line) else null
            val (level, label) = when {
                h != null -> h.groupValues[1].length to h.groupValues[2].trim()
                li != null -> (10 + li.groupValues[1].replace("\t", "  ").length / 2) to li.groupValues[2].trim()
                else -> 20 to line.trim()
            }
            val n = node(label.replace("**", ""))
            if (root == null) {
                root = n
                stack.add(level to n)
                continue
            }
            while (stack.size > 1 && stack.last().first >= level) stack.removeAt(stack.lastIndex)
            stack.last().second.getJSONArray("children").put(n)
            stack.add(level to n)
        }
        return root ?: node(fallbackTitle)
    }
}
