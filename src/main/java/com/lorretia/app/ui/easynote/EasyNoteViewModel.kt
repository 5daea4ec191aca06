/*
 * Loads a paged note list and adds, updates and deletes notes through kEasyNoteApi. Each request
 * is launched with loadHttp in viewModelScope. Results go back to the caller through callbacks
 * rather than observable state. List requests share pageNum and the isRequesting flag, so a
 * refresh and a load-more cannot run at the same time.
 */
package com.lorretia.app.ui.easynote

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.http.entity.EasyNoteEntity
import com.lorretia.app.http.entity.EasyNotePageEntity
import com.lorretia.app.http.kEasyNoteApi
import com.lorretia.app.http.loadHttp
import java.util.HashMap

class EasyNoteViewModel : ViewModel() {
    /**
     * Last page that loaded successfully; loadMoreList asks for the page after it.
     */
    private var pageNum: Int = 1
    internal var isRequesting = false

    private fun getEasyNoteList(pageNum: Int, callback: (Boolean, List<EasyNoteEntity>) -> Unit) {
        // A call made while another list request is pending returns at once, and its callback is
        // never invoked.
        if (isRequesting) return
        isRequesting = true
        val map = HashMap<String, Any>()
        map["pageNum"] = pageNum
        map["pageSize"] = 20
        viewModelScope.loadHttp<EasyNotePageEntity?>({
            kEasyNoteApi.qry(map)
        }, {
            // Stored only on success, so after a failed load-more from page 3 the next attempt
            // asks for page 4 again.
            this@EasyNoteViewModel.pageNum = pageNum
            it?.list?.let { list ->
                callback.invoke(true, list)
            }
            isRequesting = false
        }, { _, _ ->
            callback.invoke(false, arrayListOf())
            isRequesting = false
        })
    }

    fun refreshList(callback: (Boolean, List<EasyNoteEntity>) -> Unit) {
        getEasyNoteList(1, callback)
    }

    fun loadMoreList(callback: (Boolean, List<EasyNoteEntity>) -> Unit) {
        getEasyNoteList(this.pageNum + 1, callback)
    }

    fun add(noteContent: String, callback: (Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        map["noteContent"] = noteContent
        viewModelScope.loadHttp<Any?>({
            kEasyNoteApi.add(map)
        }, {
            callback.invoke(true)
        }, { _, _ ->
            callback.invoke(false)
        })
    }

    fun update(id: Int, noteContent: String, callback: (Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["noteContent"] = noteContent
        viewModelScope.loadHttp<Any?>({
            kEasyNoteApi.add(map)
        }, {
            callback.invoke(true)
        }, { _, _ ->
            callback.invoke(false)
        })
    }

    fun delete(id: Int, callback: (Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        map["id"] = id
        viewModelScope.loadHttp<Any?>({
            kEasyNoteApi.delete(map)
        }, {
            callback.invoke(true)
        }, { _, _ ->
            callback.invoke(false)
        })
    }
}
