package app.user.dao;

public interface UserDao {
}
