/*
 * Turns a lecture's ContentFile list into typed rows for a multi-type recycler adapter.
 * contentFileToItems wraps each file in a ContentFileMultipleItem, whose constructor fixes both
 * the row type and the MIME type from the file's type code. The adapter then picks a layout per
 * row type and binds only the file description into it.
 */
package com.selnozo.ui.lecture.content.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selnozo.R;
import com.selnozo.core.data.model.ContentFile;

import java.util.ArrayList;
import java.util.List;

public class ContentFileAdapter extends BaseMultiItemQuickAdapter<ContentFileAdapter.ContentFileMultipleItem, BaseViewHolder> {

    private Context mContext;

    /**
     * The data list is untyped; callers pass a list of ContentFileMultipleItem, which is what
     * contentFileToItems produces.
     */
    public ContentFileAdapter(List data, Context mContext) {
        super(data);
        this.mContext = mContext;
        // Every item type of ContentFileMultipleItem must be registered here, or that item has no
        // layout. Pages share the document row of PDFs.
        addItemType(ContentFileMultipleItem.VIDEO, R.layout.content_video_item);
        addItemType(ContentFileMultipleItem.PDF, R.layout.content_pdf_item);
        addItemType(ContentFileMultipleItem.IMAGE, R.layout.content_image_item);
        addItemType(ContentFileMultipleItem.HTML, R.layout.content_pdf_item);
    }

    @Override
    protected void convert(BaseViewHolder helper,
            ContentFileMultipleItem item) {
        // Every registered layout must contain a file_name view, since all row types are bound
        // here the same way.
        helper.setText(R.id.file_name, item.getContentFile().getDescription());
    }

    /**
     * Builds a new list in input order with one item per file; an empty input gives an empty list,
     * and a null input throws NullPointerException.
     */
    public static List contentFileToItems(List<ContentFile> contentFiles) {
        List<ContentFileMultipleItem> contentFileMultipleItems = new ArrayList<>();
        for (ContentFile contentFile : contentFiles) {
            contentFileMultipleItems.add(new ContentFileMultipleItem(contentFile));
        }
        return contentFileMultipleItems;
    }


    /**
     * Row model that pairs a ContentFile with the row type and MIME type derived once at
     * construction.
     */
    public static class ContentFileMultipleItem implements MultiItemEntity {

        public final static int VIDEO = 1;
        public final static int PDF = 2;
        public final static int IMAGE = 3;
        public final static int HTML = 4;
        /**
         * Not final because the default branch rewrites unknown codes to HTML after the first
         * assignment.
         */
        private int itemType;
        private final String mimeType;

        ContentFile file;

        /**
         * The ContentFile type code sets both the row layout and the MIME type. For example, 2
         * gives the PDF layout and "application/pdf", and a code outside 1–3 gives HTML and
         * "text/html".
         */
        ContentFileMultipleItem(ContentFile file) {
            itemType = file.getType();
            this.file = file;
            switch (itemType) {
                case VIDEO:
                    mimeType = "video/*";
                    break;
                case PDF:
                    mimeType = "application/pdf";
                    break;
                case IMAGE:
                    mimeType = "image/*";
                    break;
                default:
                    itemType = HTML;
                    mimeType = "text/html";
            }
        }

        public String getMimeType() {
            return mimeType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public ContentFile getContentFile() {
            return file;
        }
    }
}
