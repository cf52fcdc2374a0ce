package app.repository;

import android.app.Application;

import app.data.AssessmentDao;
import app.data.AssessmentDaoImpl;
import app.model.Assessment;

import com.jalsanix.base_midi_library.db.ProjectDatabase;
import com.jalsanix.base_midi_library.db.ProjectDatabase_Impl;

public class AssessmentRepository {

    public final ProjectDatabase database;
    public AssessmentDao assessmentDao;

    public AssessmentRepository(Application application) {
        database = ProjectDatabase.getInstance(application);
        ProjectDatabase_Impl databaseImpl = (ProjectDatabase_Impl) database;
        AssessmentDao dao;
        // The DAO is created once per database instance
        if (databaseImpl._assessmentDao != null) {
            dao = databaseImpl._assessmentDao;
        } else {
            synchronized (databaseImpl) {
                if (databaseImpl._assessmentDao == null) {
                    databaseImpl._assessmentDao = new AssessmentDaoImpl(databaseImpl);
                }
                dao = databaseImpl._assessmentDao;
            }
        }
        assessmentDao = dao;
    }

    public void insert(Assessment assessment) {
        ((AssessmentDaoImpl) assessmentDao).insert(assessment);
    }

    public void deleteUnstarted() {
        ((AssessmentDaoImpl) assessmentDao).deleteUnstarted();
    }

    public void deleteById(int id) {
        ((AssessmentDaoImpl) assessmentDao).deleteById(id);
    }

    public void markCompleted(int assessmentId) {
        ((AssessmentDaoImpl) assessmentDao).markCompleted(assessmentId);
    }

    public void updateTodoWithTimestamp(int assessmentId) {
        String timestamp = "" + System.currentTimeMillis();
        ((AssessmentDaoImpl) assessmentDao).updateTodo(assessmentId, timestamp);
    }
}
