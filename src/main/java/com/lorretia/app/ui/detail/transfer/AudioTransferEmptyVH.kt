/*
 * Wraps a RecyclerView item view as a holder, binding no data.
 */
package com.lorretia.app.ui.detail.transfer

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AudioTransferEmptyVH(
    itemView: View
) : RecyclerView.ViewHolder(itemView)
