/*
 * Plain View used as a holder for note and beat data: bar, beat and sequence numbers, per-hand
 * note text, lengths, dot flags and position lists, plus status, colour and drawable values. Every
 * value is a public field, and all except rest have a getter and setter, so direct field writes
 * and setters change the same state. No method checks or converts a value, and nothing here draws
 * anything.
 */
package com.jalsanix.base_library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class ViewSyntaxia extends View {

    /**
     * Numeric fields start at 0 until set, so 0 cannot be told apart from never assigned.
     */
    public int barNo;
    public int beatNo;
    public int sequencePosition;
    public int drumCode;
    public int status;
    public int endY;
    public int drawableId;

    /**
     * String fields start as null and are stored as given, with no parsing or checking.
     */
    public String leadNoteOctave;
    public String color;
    /**
     * Only a setter exists for rest; read it through the field.
     */
    public boolean rest;

    public int position;
    public int stavePosition;
    /**
     * The dot flags are ints, not booleans, and the setters accept any value.
     */
    public int hand1NoteLength, hand2NoteLength, hand1HasDot, hand2HasDot;

    public String hand1Notes;
    public String hand2Notes;

    /**
     * Both lists are null until a setter runs, so reading code must handle null.
     */
    public ArrayList<Integer> hand1Positions;   //positions of notes for hand 1
    public ArrayList<Integer> hand2Positions;   //positions of notes for hand 2

    public ViewSyntaxia(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor when the view is declared in XML.
     */
    public ViewSyntaxia(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getStavePosition() {
        return stavePosition;
    }

    public void setStavePosition(int stavePosition) {
        this.stavePosition = stavePosition;
    }

    public int getSequencePosition() {
        return sequencePosition;
    }

    public void setSequencePosition(int sequencePosition) {
        this.sequencePosition = sequencePosition;
    }

    public int getBeatNo() {
        return beatNo;
    }

    public void setBeatNo(int beatNo) {
        this.beatNo = beatNo;
    }

    /**
     * Accessor names use underscores and differ from the field names; for example,
     * getHand_1_NoteLength reads hand1NoteLength.
     */
    public int getHand_1_NoteLength() {
        return hand1NoteLength;
    }

    public void setHand_1_NoteLength(int hand1NoteLength) {
        this.hand1NoteLength = hand1NoteLength;
    }

    public int getHand_2_NoteLength() {
        return hand2NoteLength;
    }

    public void setHand_2_NoteLength(int hand2NoteLength) {
        this.hand2NoteLength = hand2NoteLength;
    }

    public int getHand_1_has_dot() {
        return hand1HasDot;
    }

    public void setHand_1_has_dot(int hand1HasDot) {
        this.hand1HasDot = hand1HasDot;
    }

    public int getHand_2_has_dot() {
        return hand2HasDot;
    }

    public void setHand_2_has_dot(int hand2HasDot) {
        this.hand2HasDot = hand2HasDot;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getHand_1_Notes() {
        return hand1Notes;
    }

    public void setHand_1_Notes(String hand1Notes) {
        this.hand1Notes = hand1Notes;
    }

    public String getHand_2_Notes() {
        return hand2Notes;
    }

    public void setHand_2_Notes(String hand2Notes) {
        this.hand2Notes = hand2Notes;
    }


    /**
     * Returns the stored list itself, so changes made through it alter this view's data.
     */
    public ArrayList<Integer> getHand_1_Positions() {
        return hand1Positions;
    }

    /**
     * Keeps the caller's list by reference, so later edits by the caller show up here.
     */
    public void setHand_1_Positions(ArrayList<Integer> hand_1_Positions) {
        this.hand1Positions = hand_1_Positions;
    }

    public ArrayList<Integer> getHand_2_Positions() {
        return hand2Positions;
    }

    public void setHand_2_Positions(ArrayList<Integer> hand_2_Positions) {
        this.hand2Positions = hand_2_Positions;
    }


    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getLeadNoteOctave() {
        return leadNoteOctave;
    }

    public void setLeadNoteOctave(String leadNoteOctave) {
        this.leadNoteOctave = leadNoteOctave;
    }

    public int getEndY() {
        return endY;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDrumCode() {
        return drumCode;
    }

    public void setDrumCode(int drumCode) {
        this.drumCode = drumCode;
    }

    public int getBarNo() {
        return barNo;
    }

    public void setBarNo(int barNo) {
        this.barNo = barNo;
    }

    public void setRest(boolean rest) {
        this.rest = rest;
    }
}
