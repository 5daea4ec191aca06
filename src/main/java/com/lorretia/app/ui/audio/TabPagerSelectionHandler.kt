package com.lorretia.app.ui.audio

import androidx.viewpager2.widget.ViewPager2
import com.lorretia.app.ui.audio.note.AudioRecordNoteListController

private class TabPagerSelectionHandler(
    private val pager: ViewPager2,
    private val activity: AudioRecordActivity
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        pager.setCurrentItem(position, true)
        activity.viewModel.setSelectedTab(position)
        // Only tab 0 keeps the keyboard; any other tab hides it and clears focus.
        if (position != 0) {
            activity.noteListController?.dismissKeyboardAndClearFocus()
        }
        // Prompt updates run after the view model records the tab.
        activity.updateNoteEntryPromptIfNeeded(position)
        activity.updateSummaryReadyPromptIfNeeded()
        activity.maybeShowNoteMarkGuide(position)
    }
}
