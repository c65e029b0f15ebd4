create table t_aqap_biz_log (fopdate timestamp);
create table t_aqap_biz_task (fcreatetime timestamp);
create table t_aqap_new_log (fdt_query timestamp);
create table t_aqap_detail (fid bigint auto_increment primary key, faccno varchar(64), fbankversionid varchar(64),
    fjsonmap varchar(4000), funiqueseq varchar(512), funiqueversion varchar(32), fcreatetime timestamp);
create table t_aqap_detail_archive as select * from t_aqap_detail with no data;
create table t_aqap_proto_info (id varchar(64) primary key, creditCode varchar(64), type int);
create table Tenants (id bigint auto_increment primary key, customNo varchar(64));
create table TenantGroup (id bigint auto_increment primary key);
create table BankAcnt (id bigint auto_increment primary key, customID varchar(64), accNo varchar(64));
