CREATE TABLE IF NOT EXISTS std_catalog (
	stcl_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	stcl_stcgid BIGINT,
	stcl_cnname VARCHAR(200),
	active_flg INT NOT NULL DEFAULT 1,
	del_flg INT NOT NULL DEFAULT 0,
	dis_seq INT
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS std_cs_category (
	cscg_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	cscg_stclid BIGINT,
	cscg_parentid BIGINT,
	cscg_cnname VARCHAR(200),
	del_flg INT NOT NULL DEFAULT 0,
	dis_seq INT
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS std_cs_catalog (
	cscl_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	cscl_cscgid BIGINT,
	cscl_cnname VARCHAR(200),
	del_flg INT NOT NULL DEFAULT 0,
	dis_seq INT
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS std_cs_dataitem (
	csdi_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	csdi_csclid BIGINT,
	del_flg INT NOT NULL DEFAULT 0,
	dis_seq INT
) DEFAULT CHARSET = utf8mb4;
