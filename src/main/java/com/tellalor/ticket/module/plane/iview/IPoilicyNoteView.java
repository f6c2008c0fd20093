/*
 * View contract that receives the parsed note detail to show.
 */
package com.tellalor.ticket.module.plane.iview;

import com.tellalor.ticket.bean.NoteInfo;
import com.lorletec.ddbase.view.IBaseView;

public interface IPoilicyNoteView extends IBaseView {
    void getNoteDetail(NoteInfo noteInfo);
}
