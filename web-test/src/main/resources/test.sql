-- The table of the test support's own tests.
DROP TABLE IF EXISTS test;
CREATE TABLE test (
	id BIGINT PRIMARY KEY
);
